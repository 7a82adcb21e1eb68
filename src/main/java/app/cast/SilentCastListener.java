/*
 * Shared stateless cast event listener instance that declares no behaviour of its own.
 */
package app.cast;

import app.response.CastCallbacks;

public final class SilentCastListener implements
        CastCallbacks.CastEventListener {

    public static final SilentCastListener INSTANCE =
            new SilentCastListener();

}
