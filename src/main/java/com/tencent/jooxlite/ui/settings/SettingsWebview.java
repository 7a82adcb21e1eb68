/*
 * Shows a web page inside the app. onActivityCreated reads the title resource, URL and page type
 * from the fragment arguments, shows a Loading dialog and logs the visit. It then installs a
 * WebViewClient, enables JavaScript and loads the URL. The client leaves fetching and link
 * navigation to the WebView and logs errors. In onPageFinished it closes the loading dialog, and
 * when the final URL's fragment is exactly "#navigate_feedback_trigger" it opens FeedbackFragment
 * through navigateToFeedback. Without arguments, nothing is set up and no page is loaded.
 */
package com.tencent.jooxlite.ui.settings;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentWebviewBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.account.FeedbackFragment;
import com.tencent.jooxlite.ui.loading.Loading;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.util.TLSSocketFactory;

import app.util.StringHelper;
import app.ui.settings.WebviewClearCacheListener;
import app.ui.settings.WebviewBackListener;

import java.io.IOException;
import java.util.Objects;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SettingsWebview extends Fragment {
    private final static String TAG = "SettingsWebview";

    private final static String HTTPS = "https://";
    private final static String HTTP = "http://";

    /**
     * shouldInterceptRequestPreKitKat uses these markers to recognise stylesheet and script
     * requests, by directory or by extension.
     */
    private final static String JS_DIR = "/js/";
    private final static String CSS_DIR = "/css/";

    private final static String JS_FILE = ".js";
    private final static String CSS_FILE = ".css";

    /**
     * These are public so that the title and back-button listener classes, which receive this
     * fragment, can reach them.
     */
    public FragmentWebviewBinding binding;

    public FragmentActivity mActivity;

    /**
     * Read from the "title" argument; a value of 0 or less leaves the layout's own title text.
     */
    public int titleResource;
    public String url;
    /**
     * Compared with "splash" to decide whether loading stops when the fragment is not attached.
     */
    public String type; // page type, e.g. "splash"

    /**
     * One dialog instance per fragment. It is shown in onActivityCreated only when it is not
     * already added, and it is dismissed when a page finishes loading.
     */
    public final Loading loading = new Loading();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentWebviewBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();

        // Everything below depends on the arguments; a fragment created without them shows an
        // empty view and no loading dialog.
        if (getArguments() != null) {

            titleResource = getArguments().getInt("title");

            url = getArguments().getString("url");
            type = getArguments().getString("type");

            // The isAdded check keeps the same DialogFragment instance from being shown twice,
            // which would throw, for example if onActivityCreated runs again for a recreated view.
            if (!loading.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.loading));
                loading.setArguments(bundle);
                loading.show(getParentFragmentManager(), null);
            }

            if (titleResource > 0) {
                binding.navBar.txtPageTitle.setText(titleResource);
            }

            binding.navBar.txtPageTitle.setOnClickListener(new WebviewClearCacheListener(this));

            // back button
            binding.navBar.backButton.setOnClickListener(new WebviewBackListener(this));

            // The local class copies url and titleResource when it is created, so the logged event
            // keeps those values. Exception and Error are caught so that logging cannot stop the
            // page from loading.
            try {
                // log that the H5 page was opened.
                class h5Event {
                    public final String URL = url;
                    public final int title = titleResource;
                    public final String className = TAG;
                }
                EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.H5_PAGE, new h5Event()));
            } catch (ClassCastException cce) {
                log.e(TAG, "CCE logging H5. " + cce.getMessage());
            } catch (Exception e) {
                StringHelper.logException(e, StringHelper.startMessage("Exception logging H5. "), TAG);
            } catch (Error e) {
                StringHelper.logError(e, StringHelper.startMessage("Error logging H5. "), TAG);
            }

            // The instance initializer builds the OkHttp client when this anonymous client is
            // created, before setWebViewClient is called.
            WebViewClient webViewClient = new WebViewClient() {

                private final OkHttpClient okHttp;

                {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    final TLSSocketFactory socketFactory = new TLSSocketFactory();
                    final X509TrustManager trustManager = TLSSocketFactory.getTrustManager();

                    // If TLSSocketFactory returns no trust manager, this throws
                    // NullPointerException with that message, and the rest of onActivityCreated,
                    // including loadUrl, does not run.
                    Objects.requireNonNull(trustManager, "trustManager == null");
                    // the socket factory, and the trust manager its certificate chain cleaner uses
                    builder.sslSocketFactory(socketFactory, trustManager);

                    okHttp = builder.build();
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    String requestString = request.getUrl().toString();

                    log.d(TAG, StringHelper.startMessage("shouldInterceptRequest: ").append(requestString).toString());

                    // Both interception overloads end in the String version, which returns null,
                    // so the WebView fetches every resource itself.
                    return shouldInterceptRequest(view, requestString);
                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    StringHelper.logWithTag("shouldOverrideUrlLoading: ", url, TAG);
                    // Returning false lets the WebView load the link itself, so navigation stays
                    // in this view instead of going to another app.
                    return false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    log.d(TAG, "shouldOverrideUrlLoading: ");

                    // Delegating to the String version gives both callback forms the same
                    // decision.
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return null;
                }

                public WebResourceResponse shouldInterceptRequestPreKitKat(WebView view, String requestString) {

                    // stylesheets and scripts are left to the default handling.
                    log.d(TAG, "shouldInterceptRequestPreKitKat");
                    if (requestString.contains(CSS_FILE) || requestString.contains(JS_FILE) || requestString.contains(CSS_DIR) || requestString.contains(JS_DIR)) {
                        return super.shouldInterceptRequest(view, requestString);
                    }

                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(requestString);
                    requestBuilder.header("User-Agent", "OkHttp JOOX Lite");

                    Request interceptedRequest = requestBuilder.build();

                    try {

                        Response newResponse = FirebasePerfOkHttpClient.execute(okHttp.newCall(interceptedRequest));
                        // The body is passed on as UTF-8 HTML whatever content type the server
                        // sent. On IOException the method returns null, which leaves the request
                        // to the WebView.
                        WebResourceResponse webResourceResponse = new WebResourceResponse("text/html", "UTF-8", newResponse.body().byteStream());
                        return webResourceResponse;
                    } catch (IOException e) {
                        log.e(TAG, StringHelper.startMessage("Exception returning new response. ").append(e.getMessage()).toString());
                    }


                    return null;
                }


                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // WebResourceError.getDescription needs API 23, so older devices log only the
                    // callback name.
                    if (Build.VERSION.SDK_INT >= 23) {
                        log.d(TAG, StringHelper.startMessage("onReceivedError: ").append(error.getDescription()).append(" ").append(request.getUrl()).toString());
                    } else {
                        log.d(TAG, "onReceivedError");
                    }
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    // getReasonPhrase on WebResourceResponse needs API 21, hence the version
                    // check.
                    if (Build.VERSION.SDK_INT >= 21) {
                        log.d(TAG, StringHelper.startMessage("onReceivedHttpError: ").append(errorResponse.getReasonPhrase()).toString());
                    } else {
                        log.d(TAG, "onReceivedHttpError");
                    }

                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    log.d(TAG, StringHelper.startMessage("onReceivedSslError: ").append(error.getPrimaryError()).toString());
                    // super applies the WebViewClient default for SSL errors, which cancels the
                    // load.
                    super.onReceivedSslError(view, handler, error);
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    log.d(TAG, "onPageFinished: WebPage finished loading");

                    // The loading dialog is closed below with dismissAllowingStateLoss, which
                    // works even after the fragment's state has been saved, where a plain dismiss
                    // would throw.
                    super.onPageFinished(view, url);

                    // dismiss the loading dialog
                    loading.dismissAllowingStateLoss();


                    // if html returns navigation information to feedback page, OK.
                    int anchorIndex = url.indexOf("#");
                    if (anchorIndex > 0) {
                        String anchorString = url.substring(anchorIndex);

                        if (!TextUtils.isEmpty(anchorString) && TextUtils.equals("#navigate_feedback_trigger", anchorString)) {
                            navigateToFeedback();
                        }
                    }

                }
            };

            binding.webview.setWebViewClient(webViewClient);
            // JavaScript is enabled for every page loaded in this fragment.
            binding.webview.getSettings().setJavaScriptEnabled(true);


            // A splash page whose fragment is not attached is not loaded, although the client and
            // settings above are already applied.
            if (TextUtils.equals(type, "splash") && !isAdded()) {
                log.e(TAG, "Fragment not attached");
                return;
            }

            binding.webview.loadUrl(url);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This only logs; unlike onActivityCreated, it does not stop anything.
        if (TextUtils.equals(type, "splash") && !isAdded()) {
            log.e(TAG, "Fragment not attached");
        }
    }


    /**
     * Uses mActivity, so it must run after onActivityCreated has set it. Navigate opens the page
     * by FeedbackFragment's class name.
     */
    public void navigateToFeedback() {
        log.d(TAG, "Navigating to feedback");
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        Navigate viewNavigation = new Navigate(fragmentManager);
        viewNavigation.page(FeedbackFragment.class.getName());
    }

}
