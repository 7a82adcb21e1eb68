/*
 * Handles a client connecting by logging the client and setting the controller's button state to
 * connected.
 */
package app.cast;

import com.tencent.jooxlite.chromecast.CastController;
import com.tencent.jooxlite.log;

import app.response.CastCallbacks;
import app.response.ClientInfo;

public final class ConnectListener implements
        CastCallbacks.ConnectCallback {

    public final CastController controller;

    public ConnectListener(
            CastController controller
    ) {
        this.controller = controller;
    }

    @Override
    public final void onConnect(ClientInfo client) {
        // The client must be non-null, because toString is called on it to build the log line.
        log.d(
                "CastController",
                "onConnect - client : " + client.toString()
        );
        this.controller.setRefreshActionButtonState("connect");
    }

}
