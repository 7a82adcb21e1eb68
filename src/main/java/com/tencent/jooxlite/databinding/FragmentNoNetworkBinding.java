/*
 * Binds the offline screen: a back button, a page title and the empty-state container, all under a
 * ConstraintLayout root. Instances come from inflate, which delegates to bind, or from bind on an
 * existing tree. bind calls the private constructor only when all three children resolve.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentNoNetworkBinding implements ViewBinding {
    public final TrackedImageView backButton;
    /**
     * A RelativeLayout found by ID inside the root. The cast in bind throws ClassCastException if
     * the layout declares another type under empty_state_offline.
     */
    public final RelativeLayout emptyStateOffline;
    private final ConstraintLayout rootView;
    public final TextView txtPageTitle;

    private FragmentNoNetworkBinding(ConstraintLayout rootView, TrackedImageView backButton, RelativeLayout emptyStateOffline, TextView txtPageTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emptyStateOffline = emptyStateOffline;
        this.txtPageTitle = txtPageTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNoNetworkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params while the view is inflated detached. When attachToParent is
     * true, the view is added with addView and parent must not be null.
     */
    public static FragmentNoNetworkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_no_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is back_button, empty_state_offline, txtPageTitle, and id follows each step.
     * For example, if txtPageTitle is missing and the others are present, the message names
     * txtPageTitle as returned by getResourceName.
     */
    public static FragmentNoNetworkBinding bind(View rootView) {
        int id = R.id.back_button;
        TrackedImageView backButton = (TrackedImageView) rootView.findViewById(R.id.back_button);
        if (backButton != null) {
            id = R.id.empty_state_offline;
            RelativeLayout emptyStateOffline = (RelativeLayout) rootView.findViewById(R.id.empty_state_offline);
            if (emptyStateOffline != null) {
                id = R.id.txtPageTitle;
                TextView txtPageTitle = (TextView) rootView.findViewById(R.id.txtPageTitle);
                if (txtPageTitle != null) {
                    return new FragmentNoNetworkBinding((ConstraintLayout) rootView, backButton, emptyStateOffline, txtPageTitle);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
