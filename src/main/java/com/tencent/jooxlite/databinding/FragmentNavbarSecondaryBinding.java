/*
 * Binds the secondary navigation bar, a back button and a page title on a ConstraintLayout root.
 * bind finds the two children by ID and treats the root itself as relativeLayout, so the same
 * object sits in both rootView and relativeLayout. Callers reach it through inflate or by calling
 * bind on an existing tree.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentNavbarSecondaryBinding implements ViewBinding {
    public final TrackedImageView backButton;
    /**
     * Same instance as rootView; bind casts the root instead of searching by ID.
     */
    public final ConstraintLayout relativeLayout;
    private final ConstraintLayout rootView;
    public final TextView txtPageTitle;

    private FragmentNavbarSecondaryBinding(ConstraintLayout rootView, TrackedImageView backButton, ConstraintLayout relativeLayout, TextView txtPageTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.relativeLayout = relativeLayout;
        this.txtPageTitle = txtPageTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNavbarSecondaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation, and must be non-null if
     * attachToParent is true.
     */
    public static FragmentNavbarSecondaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_navbar_secondary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNavbarSecondaryBinding bind(View rootView) {
        int id = R.id.back_button;
        TrackedImageView backButton = (TrackedImageView) rootView.findViewById(R.id.back_button);
        if (backButton != null) {
            // No lookup and no null check here, because relativeLayout is the root. id stays
            // back_button until the title lookup, so a failed title search reports txtPageTitle.
            ConstraintLayout relativeLayout = (ConstraintLayout) rootView;
            id = R.id.txtPageTitle;
            TextView txtPageTitle = (TextView) rootView.findViewById(R.id.txtPageTitle);
            if (txtPageTitle != null) {
                return new FragmentNavbarSecondaryBinding(relativeLayout, backButton, relativeLayout, txtPageTitle);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
