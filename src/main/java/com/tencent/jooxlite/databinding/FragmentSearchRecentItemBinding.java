/*
 * Holds typed references to the recent search item layout, whose root is a RelativeLayout
 * containing one required TrackedButton. The inflate methods build the view and hand it to bind.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentSearchRecentItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TrackedButton txtFilterButton;

    private FragmentSearchRecentItemBinding(RelativeLayout rootView, TrackedButton txtFilterButton) {
        this.rootView = rootView;
        this.txtFilterButton = txtFilterButton;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSearchRecentItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchRecentItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout parameters. Attaching, if requested, is done by the
        // addView below, which needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_recent_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSearchRecentItemBinding bind(View view) {
        // With a single required view there is no ID-tracking variable. A missing button throws
        // with that button's resource name, and a root that is not a RelativeLayout fails the cast
        // in the constructor call.
        TrackedButton trackedButton = (TrackedButton) view.findViewById(R.id.txtFilterButton);
        if (trackedButton != null) {
            return new FragmentSearchRecentItemBinding((RelativeLayout) view, trackedButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtFilterButton)));
    }
}
