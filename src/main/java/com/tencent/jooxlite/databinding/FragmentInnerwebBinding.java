/*
 * Wraps the inner web layout, giving typed access to its WebView beneath a ConstraintLayout root.
 * inflate builds the view tree and delegates to bind, which throws if the web_view child cannot be
 * found.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentInnerwebBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final WebView webView;

    private FragmentInnerwebBinding(ConstraintLayout constraintLayout, WebView webView) {
        this.rootView = constraintLayout;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentInnerwebBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false here; the view is attached by the explicit addView only when z
     * is true, which needs a non-null viewGroup.
     */
    public static FragmentInnerwebBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_innerweb, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentInnerwebBinding bind(View view) {
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.web_view)));
        }
        // The bound view itself must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new FragmentInnerwebBinding((ConstraintLayout) view, webView);
    }
}
