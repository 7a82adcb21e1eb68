/*
 * Holds a fixed reference to a cast controller so that code expecting the holder interface can
 * reach it.
 */
package app.cast;

import com.tencent.jooxlite.chromecast.CastController;

import app.response.CastCallbacks;

public final class CastControllerHolder implements
        CastCallbacks.ControllerHolder {

    public final CastController controller;

    public CastControllerHolder(
            final CastController controller
    ) {
        this.controller = controller;
    }

}
