/*
 * Two bridge callables whose setData take two and three strings respectively. Each keeps only the
 * last string, assigning it straight to the callback field rather than through the base setData.
 * Each call() only logs and returns null, building no response.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.viewmodel.AppModel;

public class ModCallables {

    private static final String TAG = "ModCallables";

    public static class GetConfigCallable extends BaseJavascriptCallable.BaseCallable {

        private static final String TAG = "GetConfigCallable";

        public GetConfigCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        /**
         * The first argument is discarded; only the callback id is kept.
         */
        @JavascriptInterface
        public void setData(
                String ignore,
                String callback
        ) {
            this.callback = callback;
        }


        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            return null;
        }
    }

    public static class SetConfigCallable extends BaseJavascriptCallable.BaseCallable {

        /**
         * Log lines from this class appear under the tag "SaveConfigCallable", not its class name.
         */
        private static final String TAG = "SaveConfigCallable";

        public SetConfigCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @JavascriptInterface
        public void setData(
                String ignore1,
                String ignore2,
                String callback
        ) {
            // Both leading arguments are dropped; only the callback id is stored.
            this.callback = callback;
        }

        @Override
        public JavascriptResponseObject call() {
            log.v(TAG, "call: ");

            return null;
        }
    }
}
