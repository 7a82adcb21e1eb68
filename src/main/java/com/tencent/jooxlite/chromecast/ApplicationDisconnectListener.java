/*
 * Listens for the Cast receiver application stopping and only logs it; the stored controller is
 * not used by the shown callback.
 */
package com.tencent.jooxlite.chromecast;

import com.google.android.gms.cast.Cast;
import com.tencent.jooxlite.log;

public class ApplicationDisconnectListener extends Cast.Listener {

    public final CastController controller;

    public ApplicationDisconnectListener(CastController controller) {
        this.controller = controller;
    }

    @Override
    public void onApplicationDisconnected(int statusCode) {
        log.d("CastController", "application has stopped");
    }

}
