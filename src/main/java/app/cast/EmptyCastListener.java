/*
 * Shared stateless instance of the cast listener interface that adds no behaviour.
 */
package app.cast;

import app.response.CastCallbacks;

public final class EmptyCastListener implements
        CastCallbacks.CastListener {

    public static final EmptyCastListener INSTANCE =
            new EmptyCastListener();

}
