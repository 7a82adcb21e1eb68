/*
 * Binds the search bar layout, giving typed access to the QR scan image button and the tracked
 * search text field under a ConstraintLayout root. inflate creates the views and passes the root
 * to bind, which builds the binding only after both children are found.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedEditText;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentNavigateSearchBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TrackedImageView scanQrButton;
    public final TrackedEditText searchbar;

    private FragmentNavigateSearchBarBinding(ConstraintLayout rootView, TrackedImageView scanQrButton, TrackedEditText searchbar) {
        this.rootView = rootView;
        this.scanQrButton = scanQrButton;
        this.searchbar = searchbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNavigateSearchBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly; addView runs afterwards only when attachToParent is true,
     * and parent must be non-null in that case.
     */
    public static FragmentNavigateSearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_navigate_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks scan_qr_button, then searchbar. id moves to searchbar before the second lookup, so
     * the NullPointerException names whichever of the two findViewById returned null for first.
     */
    public static FragmentNavigateSearchBarBinding bind(View rootView) {
        int id = R.id.scan_qr_button;
        TrackedImageView scanQrButton = (TrackedImageView) rootView.findViewById(R.id.scan_qr_button);
        if (scanQrButton != null) {
            id = R.id.searchbar;
            TrackedEditText searchbar = (TrackedEditText) rootView.findViewById(R.id.searchbar);
            if (searchbar != null) {
                return new FragmentNavigateSearchBarBinding((ConstraintLayout) rootView, scanQrButton, searchbar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
