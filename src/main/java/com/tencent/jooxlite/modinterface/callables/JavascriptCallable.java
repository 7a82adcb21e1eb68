/*
 * Holds NotImplementedCallable, a bridge callable whose setData overloads take one to four strings
 * and keep only the last as the callback id, and whose call() always throws.
 */
package com.tencent.jooxlite.modinterface.callables;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.core.app.ComponentActivity;

import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.viewmodel.AppModel;

public class JavascriptCallable {
    private static final String TAG = "JavascriptCallable";

    public static class NotImplementedCallable extends BaseJavascriptCallable.BaseCallable {

        public NotImplementedCallable(
                Context context,
                AppModel appModel,
                ComponentActivity callback
        ) {
            super(context, appModel, callback);
        }

        @JavascriptInterface
        @Override
        public void setData(String callback) {
            super.setData(callback);
        }

        @Override
        public JavascriptResponseObject call() throws Exception {
            // Every call fails with an Exception whose message is "NOT IMPLEMENTED", so no
            // JavascriptResponseObject is produced here.
            throw new Exception("NOT IMPLEMENTED");
        }

        /**
         * Leading arguments are ignored; each overload only passes the callback id to the base
         * class.
         */
        @JavascriptInterface
        public void setData(String first, String callback) {
            super.setData(callback);
        }

        @JavascriptInterface
        public void setData(String first, String second, String callback) {
            super.setData(callback);
        }

        @JavascriptInterface
        public void setData(String first, String second, String third, String callback) {
            super.setData(callback);
        }
    }
}
