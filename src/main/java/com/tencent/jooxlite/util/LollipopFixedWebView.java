/*
 * WebView subclass whose four constructors pass on a context built from an empty Configuration
 * when running on API levels 21 and 22, and the given context unchanged on every other level.
 */
package com.tencent.jooxlite.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that is created with a fresh configuration context on API 21 and 22.
 */
public class LollipopFixedWebView extends WebView {
    /**
     * The range is half-open: 21 and 22 match, and 23 and later do not. The replacement context
     * comes from a default Configuration, not from the caller's current one.
     */
    private static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23 ?
                context.createConfigurationContext(new Configuration()) : context;
    }

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context),attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context),attrs,defStyleAttr);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context),attrs,defStyleAttr,defStyleRes);
    }
}
