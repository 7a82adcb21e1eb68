/*
 * Shared stateless event callback instance that declares no behaviour of its own.
 */
package app.cast;

import app.response.CastCallbacks;

public final class SilentEventListener implements
        CastCallbacks.EventCallback {

    public static final SilentEventListener INSTANCE =
            new SilentEventListener();

}
