/*
 * Binds the pull-to-refresh header layout, exposing a refresh icon and a state label under a
 * ConstraintLayout root. inflate inflates the layout and hands it to bind, which resolves both
 * children by id and throws, naming the first one that is absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentDiscoverRefreshHeaderBinding implements ViewBinding {
    public final ImageView ivRefreshIcon;
    private final ConstraintLayout rootView;
    public final TextView tvStateLabel;

    private FragmentDiscoverRefreshHeaderBinding(ConstraintLayout rootView, ImageView ivRefreshIcon, TextView tvStateLabel) {
        this.rootView = rootView;
        this.ivRefreshIcon = ivRefreshIcon;
        this.tvStateLabel = tvStateLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent is used only for layout params during inflation. Attaching happens through
     * addView, so parent must not be null when attachToParent is true.
     */
    public static FragmentDiscoverRefreshHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_refresh_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoverRefreshHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverRefreshHeaderBinding bind(View rootView) {
        // The icon is looked up first. If it is missing, i still holds its id and the label is
        // never searched for.
        int i = R.id.iv_refresh_icon;
        ImageView ivRefreshIcon = (ImageView) rootView.findViewById(i);
        if (ivRefreshIcon != null) {
            i = R.id.tv_state_label;
            TextView tvStateLabel = (TextView) rootView.findViewById(i);
            if (tvStateLabel != null) {
                return new FragmentDiscoverRefreshHeaderBinding((ConstraintLayout) rootView, ivRefreshIcon, tvStateLabel);
            }
        }
        // Names the missing view using the id left in i.
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
