/*
 * Logs each control message received from the cast channel through one shared stateless instance,
 * and does nothing else.
 */
package app.cast;

import com.tencent.jooxlite.log;

import app.response.CastCallbacks;
import app.response.CastMessage;

public final class CastControlMessageListener implements
        CastCallbacks.MessageListener {

    public static final CastControlMessageListener INSTANCE =
            new CastControlMessageListener();

    @Override
    public final void onMessage(CastMessage message) {
        log.d(
                "CastController",
                "addOnMessageListener event control :  " + message.toString()
        );
    }

}
