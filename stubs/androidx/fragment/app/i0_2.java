// Stand-in for a minified AndroidX activity class: the activity whose back invocations are wired
// to a BackDispatcher.
package androidx.fragment.app;

/** The activity handed to BackAwareActivity. */
public class i0_2 extends app.activity.BackAwareActivity {}
