/*
 * Groups the cast callback types as nested interfaces under one name; MessageListener and
 * ConnectCallback each declare one method, so a lambda can implement them, while the other five
 * declare nothing and act only as marker types.
 */
package app.response;

/**
 * Listener slots of a TV cast application (lib.tv.sdk.CastApplication). Only MessageListener and
 * ConnectCallback carry a call; the others are filled with the stateless instances in app.cast.
 */
public interface CastCallbacks {

    /**
     * Receives the messages published on a subscribed event.
     */
    interface MessageListener {
        void onMessage(CastMessage message);
    }

    /**
     * Told when a client has connected to the application.
     */
    interface ConnectCallback {
        void onConnect(ClientInfo client);
    }

    interface ControllerHolder {
    }

    interface CastCallback {
    }

    interface CastEventListener {
    }

    interface CastListener {
    }

    interface EventCallback {
    }
}
