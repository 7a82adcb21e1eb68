/*
 * Runs a JavaScript-callable task off the UI thread and delivers its result to a WebView by
 * calling a JavaScript function whose name the response carries. run hands the callable to a
 * shared static pool. The callable can return a response directly, or push one later through the
 * callback installed with setCallableCallback. Both paths end in callback, which posts to the
 * WebView and evaluates the call there. Exceptions from the task become failure responses with a
 * code and the exception attached, and setWebView can retarget or clear the view, dropping later
 * deliveries when null.
 */
package com.tencent.jooxlite.util;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.JavascriptResponseObject;
import com.tencent.jooxlite.modinterface.callables.BaseJavascriptCallable;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JSPromise {
    private static final String TAG = JSPromise.class.getSimpleName();
    /**
     * Shared by every instance. Because the queue is unbounded, tasks wait in it once the 4 core
     * threads are busy rather than starting extra threads, and idle threads above the core count
     * end after 10 seconds.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 8, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
    private final BaseJavascriptCallable.BaseCallable mCallable;
    private WebView mWebView;

    public JSPromise(WebView webView, BaseJavascriptCallable.BaseCallable callable) {
        mCallable = callable;
        mWebView = webView;
    }

    @JavascriptInterface
    public Callable getCallable() {
        return mCallable;
    }

    @JavascriptInterface
    public void run() {
        // Set Callable to run in executor
        executor.execute(() -> {
            try {
                // The callable is registered before it runs and unregistered once a response is
                // delivered, either here on a non-null return or in the callable callback below.
                mCallable.registerSelf();
                JavascriptResponseObject ret = mCallable.call();
                // On a null return nothing is sent from this path. A response can still arrive
                // later through the callback set after execute.
                if (ret != null) {
                    callback (ret);
                    mCallable.unregisterSelf();
                }
            } catch (OfflineModeException e) {
                JavascriptResponseObject ret = new JavascriptResponseObject(mCallable.getCallback());
                ret.setFailure("OFFLINE_MODE");
                ret.setException(e);
                callback(ret);
            } catch (NoInternetException e) {
                JavascriptResponseObject ret = new JavascriptResponseObject(mCallable.getCallback());
                ret.setFailure("NO_INTERNET");
                ret.setException(e);
                callback(ret);
            } catch (ErrorList apiErrorList) {
                JavascriptResponseObject ret = new JavascriptResponseObject(mCallable.getCallback());
                ret.setFailure("API_ERROR");
                ret.setException(apiErrorList);
                callback(ret);
            } catch (Exception e) {
                log.e(TAG, "run: Exception when calling Callable", e);
                JavascriptResponseObject ret = new JavascriptResponseObject(mCallable.getCallback());
                ret.setFailure("FATAL_ERROR");
                ret.setException(e);
                callback(ret);
            }
        });
        // Lets the callable deliver responses asynchronously; each delivery is posted to the page
        // and then unregisters the callable.
        mCallable.setCallableCallback(ret -> {
            callback(ret);
            mCallable.unregisterSelf();
        });
    }

    /**
     * The view is checked both before posting and inside the posted task, because setWebView can
     * clear it in between. Posting moves the evaluation onto the WebView's thread. For a callback
     * name cb and response text R, it evaluates "cb(R);" and then a second statement that assigns
     * null through window using the same name. A response without a callback is only logged.
     */
    private void callback(final JavascriptResponseObject response) {
        if (mWebView == null) return;
        // Run on UI thread
        mWebView.post(() -> {
            if (response.hasCallback() && mWebView != null) {
                evaluateJavaScript(response.getCallback() + "(" + response.toString() + ");");
                evaluateJavaScript(String.format("window[%s]=null;", response.getCallback()));
            } else {
                log.w(TAG, "run: Callback not found for response" + response.toString());
            }
        });
    }

    private void evaluateJavaScript(String data) {
        if (mWebView == null)
            return;
        // The statement is prefixed with the javascript: scheme. No result callback is passed, so
        // any value the script returns is ignored.
        String cmd = "java" + "script:" + data;
        mWebView.evaluateJavascript(cmd, null);
    }

    /**
     * Returns this so it can be chained. Passing null makes callback and evaluateJavaScript return
     * without doing anything.
     */
    public JSPromise setWebView(WebView webView) {
        mWebView = webView;
        return this;
    }

}
