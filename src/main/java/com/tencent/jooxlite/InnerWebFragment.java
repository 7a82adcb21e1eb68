/*
 * Shows one web page in an embedded WebView. The URL is read from the fragment arguments once the
 * activity exists. Links load in the same view, JavaScript and DOM storage are enabled, and the
 * binding is dropped together with the view.
 */
package com.tencent.jooxlite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.tencent.jooxlite.databinding.FragmentInnerwebBinding;

/**
 * Web page opened by the "innerweb" / URL_REDIRECT deep link; the page URL comes in the "url"
 * argument and every navigation stays inside this view.
 */
public class InnerWebFragment extends Fragment {
    private static final String TAG = "InnerWebFragment";
    public FragmentInnerwebBinding binding;
    /**
     * Holds the argument as given. It may be null, in which case nothing is loaded.
     */
    public String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInnerwebBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a url argument the view stays blank.
        if (getArguments() == null) {
            return;
        }
        // A missing "url" key gives null here; that case is handled by the check before loadUrl.
        url = getArguments().getString("url");
        log.d(TAG, "Opening inner web page: " + url);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // false lets the WebView load the link itself.
                return false;
            }
        });
        // Both settings are applied before loadUrl, so the first page already runs with scripts
        // and local storage available.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView goes with the view tree once the binding is cleared.
        binding = null;
    }
}
