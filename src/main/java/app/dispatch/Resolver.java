/*
 * Defines a single-method contract that maps a Request to an untyped result.
 */
package app.dispatch;

import model.Request;

public interface Resolver {

    /**
     * The result is Object, so callers cast it to the type they expect.
     */
    Object resolve(Request request);

}
