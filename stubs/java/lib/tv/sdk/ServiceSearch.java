// Stand-in for the TV cast SDK's network search (lib.tv.sdk, a library that exists only as
// references in this code), written from its callers. There is no TV to find here: a running
// search reports nothing.
package lib.tv.sdk;

import android.content.Context;

public class ServiceSearch {

    private static ServiceSearch instance;

    public OnServiceFoundListener onFoundListener;
    public OnServiceLostListener onLostListener;
    private boolean running;

    private ServiceSearch() {
    }

    public static synchronized ServiceSearch getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceSearch();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public interface OnServiceFoundListener {

        void onFound(CastService service);
    }

    public interface OnServiceLostListener {

        void onLost(CastService service);
    }
}
