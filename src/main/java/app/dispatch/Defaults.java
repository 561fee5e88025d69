/*
 * Holds one shared RetryPolicy constant, built once when the interface initializes.
 */
package app.dispatch;

import policy.RetryPolicy;

public interface Defaults {

    /**
     * Interface fields are implicitly public static final, so every user shares this instance.
     */
    RetryPolicy fallback = new RetryPolicy(28);

}
