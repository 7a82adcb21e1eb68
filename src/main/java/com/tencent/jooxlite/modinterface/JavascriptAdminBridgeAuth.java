/*
 * Controls whether a web page may use the mod admin bridge. The page first calls auth(), which
 * compares the loaded URL's host and scheme with the configured shop URL and sets
 * canGetAdminObject. On a match it also calls the page's window['admin_auth']() so the page can
 * then call getAdminObject(). getAdminObject() hands out the single bridge object built in the
 * constructor only while the flag is set. handleMessages forwards app messages to that object, and
 * reset() clears the flag so a later page must call auth() again.
 */
package com.tencent.jooxlite.modinterface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.viewmodel.AppModel;

public class JavascriptAdminBridgeAuth {
    private static final String TAG = "JavascriptAdminBridgeAu";
    private final WebView mWebView;
    private final JavascriptAdminBridgeObject mJavascriptAdminBridgeObject;
    /**
     * Starts false, so no page reaches the bridge object before auth() accepts it. It is written
     * by auth() on the UI thread and read by getAdminObject() on the JavaScript bridge thread.
     */
    private boolean canGetAdminObject = false;

    public JavascriptAdminBridgeAuth(Context context, Activity activity, AppModel appModel, WebView webView) {
        mWebView = webView;
        mJavascriptAdminBridgeObject = new JavascriptAdminBridgeObject(context, activity,
                appModel, webView);
    }

    private void evaluateJavaScript(final String js) {
        if (mWebView == null)
            return;

        // Posted so that evaluateJavascript runs on the WebView's UI thread. The result callback
        // is null, so the page's return value is ignored.
        mWebView.post(() -> {
            if (mWebView != null)
                mWebView.evaluateJavascript("javascript:" + js, null);
        });
    }

    /**
     * Allows the page to get the admin object if it was loaded from the shop host.
     * On success the page's function window['admin_auth']() is called.
     */
    @JavascriptInterface
    public void auth() {
        // JavascriptInterface calls arrive on a background thread, so the URL check is posted to
        // the UI thread where getUrl() is read. When no URL is loaded yet, the flag keeps its
        // previous value.
        mWebView.post(() -> {
            Uri shop = ConfigService.getInstance().getShopUrl();

            if (mWebView.getUrl() != null) {
                Uri webViewUrl = Uri.parse(mWebView.getUrl());

                // can only get an object if it comes from our host over the shop's scheme
                if (webViewUrl.getHost() != null && webViewUrl.getHost().equals(shop.getHost())
                        && webViewUrl.getScheme() != null
                        && webViewUrl.getScheme().equalsIgnoreCase(shop.getScheme())) {
                    canGetAdminObject = true;
                    evaluateJavaScript("window['admin_auth']()");
                } else {
                    canGetAdminObject = false;
                    log.w(TAG, "getAdminObject: Web page attempted to access the " +
                            "Admin object: " + mWebView.getUrl());
                }
            }
        });
    }

    /**
     * @return the admin bridge object once auth() has accepted the page, otherwise null.
     */
    @JavascriptInterface
    public JavascriptAdminBridgeObject getAdminObject() throws Exception{

        log.d(TAG, "getAdminObject: " + canGetAdminObject + " " +
                mJavascriptAdminBridgeObject.getClass().getName());

        if (mJavascriptAdminBridgeObject == null)
            throw new Exception("Admin bridge not initialized yet!!! Panic");

        if (canGetAdminObject)
            return mJavascriptAdminBridgeObject;
        else
            return null;
    }

    public void handleMessages(Message message) {
        mJavascriptAdminBridgeObject.handleMessages(message);
    }

    /**
     * Leaves the bridge object in place and only blocks access; the next successful auth()
     * restores it.
     */
    public void reset() {
        canGetAdminObject = false;
    }

}
