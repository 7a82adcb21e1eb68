// Stand-in for the TV cast SDK's application (lib.tv.sdk, a library that exists only as references
// in this code), written from its callers: the TV app a phone connects to, with a message channel.
// There is no TV to reach here: connecting fails (reported on the main thread, as a network answer
// would be), disconnecting without a connection fails, and published messages go nowhere.
package lib.tv.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.response.ApiError;
import app.response.CastCallbacks;

public class CastApplication {

    public CastCallbacks.ConnectCallback connectListener;
    public CastCallbacks.ControllerHolder holder;
    public CastCallbacks.CastCallback callback;
    public CastCallbacks.CastEventListener castListener;
    public CastCallbacks.CastListener emptyListener;
    public CastCallbacks.EventCallback eventListener;
    public boolean launched;

    private final CastService service;
    private final Uri uri;
    private final String channelId;
    private final Map<String, List<CastCallbacks.MessageListener>> subscribers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int reconnectTimeout;

    private CastApplication(CastService service, Uri uri, String channelId) {
        this.service = service;
        this.uri = uri;
        this.channelId = channelId;
    }

    public static CastApplication createApplication(CastService service, Uri uri, String channelId) {
        return new CastApplication(service, uri, channelId);
    }

    public void setReconnectTimeout(int timeoutMillis) {
        reconnectTimeout = timeoutMillis;
    }

    public void connect(ResultCallback<CastClient> result) {
        mainHandler.post(() -> result.onError(ApiError.fromMessage("TV not reachable: " + service)));
    }

    public void disconnect(boolean stopOnDisconnect, ResultCallback<CastClient> result) {
        mainHandler.post(() -> result.onError(ApiError.fromMessage("Not connected")));
    }

    public void subscribe(String event, CastCallbacks.MessageListener listener) {
        List<CastCallbacks.MessageListener> listeners = subscribers.get(event);
        if (listeners == null) {
            listeners = new ArrayList<>();
            subscribers.put(event, listeners);
        }
        listeners.add(listener);
    }

    public void publish(String event, Object data, String target, byte[] payload) {
    }
}
