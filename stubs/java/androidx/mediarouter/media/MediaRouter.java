// Stand-in for AndroidX MediaRouter (androidx.mediarouter:mediarouter), which is not served here.
// Only the members the app uses. There is no route provider on this machine: discovery finds
// nothing, and the only route is the device's own (the default route).
package androidx.mediarouter.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {

    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;

    private static MediaRouter instance;

    private final RouteInfo defaultRoute = new RouteInfo("Phone", null, new Bundle());
    private final List<Callback> callbacks = new ArrayList<>();
    private RouteInfo selectedRoute = defaultRoute;

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    /**
     * The selector and flags are ignored, so every added callback hears every selection; the
     * library matches callbacks against their selectors.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    public void selectRoute(RouteInfo route) {
        if (route == null) {
            throw new IllegalArgumentException("route must not be null");
        }
        if (route == selectedRoute) {
            return;
        }
        RouteInfo previous = selectedRoute;
        selectedRoute = route;
        // Callbacks run at once on the calling thread; the library posts them through its own
        // handler.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onRouteUnselected(this, previous);
            callback.onRouteSelected(this, route);
        }
    }

    public static class RouteInfo {

        private final String name;
        private final String description;
        private final Bundle extras;

        RouteInfo(String name, String description, Bundle extras) {
            this.name = name;
            this.description = description;
            this.extras = extras;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public Bundle getExtras() {
            return extras;
        }

        @Override
        public String toString() {
            return "MediaRouter.RouteInfo{ name=" + name + ", description=" + description + " }";
        }
    }

    public abstract static class Callback {

        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteChanged(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
