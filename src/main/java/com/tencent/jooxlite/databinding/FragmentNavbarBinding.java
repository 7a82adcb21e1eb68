/*
 * Binds the primary navigation bar layout: two image buttons and three text buttons, all tracked
 * widget types, under a LinearLayout root. Construction goes inflate, then bind, then the private
 * constructor. bind is the only place that checks the children, so every public field is non-null
 * once an instance exists. Fields are final and public, so callers can attach listeners directly
 * without further lookups.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentNavbarBinding implements ViewBinding {
    public final TrackedImageView accountButton;
    public final TrackedTextView discoverButton;
    public final TrackedTextView meButton;
    public final TrackedTextView modsButton;
    public final TrackedImageView notificationButton;
    /**
     * Returned by getRoot; it is the root passed to bind, not a child found by ID.
     */
    private final LinearLayout rootView;

    private FragmentNavbarBinding(LinearLayout rootView, TrackedImageView accountButton, TrackedTextView discoverButton, TrackedTextView meButton, TrackedTextView modsButton, TrackedImageView notificationButton) {
        this.rootView = rootView;
        this.accountButton = accountButton;
        this.discoverButton = discoverButton;
        this.meButton = meButton;
        this.modsButton = modsButton;
        this.notificationButton = notificationButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNavbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and attaches afterwards with addView, so layout params come from
     * parent while attaching stays under the caller's flag. If attachToParent is true and parent
     * is null, addView throws.
     */
    public static FragmentNavbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_navbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The five lookups nest in a fixed order: account, discover, me, mods, notification. id is
     * reassigned before each, so if only notification_button is absent, the exception reports that
     * name. Each cast expects the exact tracked widget class in the layout.
     */
    public static FragmentNavbarBinding bind(View rootView) {
        int id = R.id.account_button;
        TrackedImageView accountButton = (TrackedImageView) rootView.findViewById(R.id.account_button);
        if (accountButton != null) {
            id = R.id.discover_button;
            TrackedTextView discoverButton = (TrackedTextView) rootView.findViewById(R.id.discover_button);
            if (discoverButton != null) {
                id = R.id.me_button;
                TrackedTextView meButton = (TrackedTextView) rootView.findViewById(R.id.me_button);
                if (meButton != null) {
                    id = R.id.mods_button;
                    TrackedTextView modsButton = (TrackedTextView) rootView.findViewById(R.id.mods_button);
                    if (modsButton != null) {
                        id = R.id.notification_button;
                        TrackedImageView notificationButton = (TrackedImageView) rootView.findViewById(R.id.notification_button);
                        if (notificationButton != null) {
                            return new FragmentNavbarBinding((LinearLayout) rootView, accountButton, discoverButton, meButton, modsButton, notificationButton);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
