/*
 * Logs each play message received from the cast channel through one shared stateless instance,
 * without otherwise acting on it.
 */
package app.cast;

import com.tencent.jooxlite.log;

import app.response.CastCallbacks;
import app.response.CastMessage;

public final class PlayMessageListener implements
        CastCallbacks.MessageListener {

    public static final PlayMessageListener INSTANCE =
            new PlayMessageListener();

    @Override
    public final void onMessage(CastMessage message) {
        log.d(
                "CastController",
                "addOnMessageListener event PLAY :  " + message.toString()
        );
    }

}
