/*
 * Lets JavaScript in a WebView read and change the user's favourite tracks through callable
 * objects. The @JavascriptInterface setData methods store track IDs and the JavaScript callback
 * name on the instance. call() then runs one request through TrackFactory or MyFavouritesFactory
 * and wraps the outcome in a JavascriptResponseObject built from that callback, with a fixed
 * result name. setData has to run before call(), except for the listing callable, which has no
 * setData of its own. Factory exceptions are not caught here and pass out of call().
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.jooxnetwork.api.factory.MyFavouritesFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;

public class MyFavouritesCallables {

    public static class GetMyFavouritesCallable extends BaseJavascriptCallable.BaseCallable {

        private final static String TAG="GetMyFavouritesCallable";

        public GetMyFavouritesCallable(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            TrackFactory trackFactory = new TrackFactory();
            // Passes the names "albums" and "artists" along with the favourites request, and
            // getAll() unwraps the reply into the ArrayList that becomes the success payload under
            // "tracks".
            ArrayList<Track> tracks = trackFactory.getMyFavourites(new String[]{"albums", "artists"}).getAll();

            JavascriptResponseObject result = new JavascriptResponseObject(this.callback);
            result.setSuccess(tracks);
            result.setResultName("tracks");

            return result;
        }
    }

    public static class AddTrackToMyFavouritesCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "AddTrackToMyFavouritesC";

        /**
         * Starts empty, and the single-ID setData appends, so repeated calls build a batch:
         * setData("a", cb1) then setData("b", cb2) leaves [a, b] with callback cb2. The list
         * overload swaps in the caller's list instead.
         */
        private ArrayList<String> trackIds;

        public AddTrackToMyFavouritesCallable(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
            trackIds = new ArrayList<String>();
        }

        @JavascriptInterface
        public void setData(String trackId, String callback) {
            trackIds.add(trackId);
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            MyFavouritesFactory myFavouritesFactory = new MyFavouritesFactory();
            // With no IDs the network call is skipped, yet the response below still reports
            // success with added = true.
            if (trackIds.size() != 0) {
                myFavouritesFactory.addTrackByIdsToMyFavourites(trackIds);
            }

            JavascriptResponseObject result = new JavascriptResponseObject(this.callback);
            result.setSuccess(true);
            result.setResultName("added");

            return result;
        }

        /**
         * Replaces any IDs collected so far rather than merging them; call() reads the list's
         * size, so the argument must not be null.
         */
        @JavascriptInterface
        public void setData(ArrayList<String> trackIds, String callback) {
            this.trackIds = trackIds;
            this.callback = callback;
        }
    }

    public static class RemoveTrackFromMyFavouritesCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "RemoveTrackFromMyFavour";
        /**
         * Collects IDs the same way as the add callable: appended one at a time, or replaced by
         * the list overload.
         */
        private ArrayList<String> trackIds;

        public RemoveTrackFromMyFavouritesCallable(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
            trackIds = new ArrayList<String>();
        }

        @JavascriptInterface
        public void setData(String trackId, String callback) {
            trackIds.add(trackId);
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            MyFavouritesFactory myFavouritesFactory = new MyFavouritesFactory();
            // An empty list skips the request but still yields removed = true.
            if (trackIds.size() != 0) {
                myFavouritesFactory.removeTrackByIdsFromMyFavourites(trackIds);
            }

            JavascriptResponseObject result = new JavascriptResponseObject(this.callback);
            result.setSuccess(true);
            result.setResultName("removed");

            return result;
        }

        @JavascriptInterface
        public void setData(ArrayList<String> trackIds, String callback) {
            this.trackIds = trackIds;
            this.callback = callback;
        }
    }

    public static class IsTrackInMyFavouritesCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "IsTrackInMyFavouritesCa";
        /**
         * Stays null until setData runs and is handed to the lookup without a check.
         */
        private String trackId;

        public IsTrackInMyFavouritesCallable(Context context, AppModel appModel, ComponentActivity jsInterface) {
            super(context, appModel, jsInterface);
        }

        @JavascriptInterface
        public void setData(String trackId, String callback) {
            this.trackId = trackId;
            this.callback = callback;
        }
        @Override
        public JavascriptResponseObject call() throws Exception {
            log.v(TAG, "call: ");

            MyFavouritesFactory myFavouritesFactory = new MyFavouritesFactory();
            boolean result = myFavouritesFactory.isTrackInFavourites(trackId);

            JavascriptResponseObject response = new JavascriptResponseObject(this.callback);
            // The membership answer itself is the success payload, so a track that is not in
            // favourites still gives a successful response with available = false.
            response.setSuccess(result);
            response.setResultName("available");

            return response;
        }
    }
}
