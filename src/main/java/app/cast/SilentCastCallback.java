/*
 * Shared stateless instance of the cast callback interface that adds no behaviour.
 */
package app.cast;

import app.response.CastCallbacks;

public final class SilentCastCallback implements
        CastCallbacks.CastCallback {

    public static final SilentCastCallback INSTANCE =
            new SilentCastCallback();

}
