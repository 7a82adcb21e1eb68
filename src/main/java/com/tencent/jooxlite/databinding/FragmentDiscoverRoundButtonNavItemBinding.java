/*
 * Binds one item of the round button menu: an image and a text inside a LinearLayout root. The
 * root doubles as discoveryButtonInner, so that field and getRoot() return the same view. inflate
 * delegates to bind, which checks the two children by id and throws, naming the first one not
 * found.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedShapeableImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentDiscoverRoundButtonNavItemBinding implements ViewBinding {
    public final TrackedShapeableImageView discoverRoundMenuItemImage;
    public final TrackedTextView discoverRoundMenuItemText;
    /**
     * Not a separate child: bind assigns the root itself here.
     */
    public final LinearLayout discoveryButtonInner;
    private final LinearLayout rootView;

    private FragmentDiscoverRoundButtonNavItemBinding(LinearLayout rootView, TrackedShapeableImageView discoverRoundMenuItemImage, TrackedTextView discoverRoundMenuItemText, LinearLayout discoveryButtonInner) {
        this.rootView = rootView;
        this.discoverRoundMenuItemImage = discoverRoundMenuItemImage;
        this.discoverRoundMenuItemText = discoverRoundMenuItemText;
        this.discoveryButtonInner = discoveryButtonInner;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The inflater is told not to attach the view. addView below does that when requested, and it
     * needs a non-null parent.
     */
    public static FragmentDiscoverRoundButtonNavItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_round_button_nav_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoverRoundButtonNavItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverRoundButtonNavItemBinding bind(View rootView) {
        // The image is checked before the text, so if both are missing the message names the image
        // id.
        int i = R.id.discover_round_menu_item_image;
        TrackedShapeableImageView discoverRoundMenuItemImage = (TrackedShapeableImageView) rootView.findViewById(i);
        if (discoverRoundMenuItemImage != null) {
            i = R.id.discover_round_menu_item_text;
            TrackedTextView discoverRoundMenuItemText = (TrackedTextView) rootView.findViewById(i);
            if (discoverRoundMenuItemText != null) {
                // The cast comes after both lookups, so a root that is not a LinearLayout passes
                // the id checks and then throws ClassCastException. The same reference fills both
                // constructor slots.
                LinearLayout discoveryButtonInner = (LinearLayout) rootView;
                return new FragmentDiscoverRoundButtonNavItemBinding(discoveryButtonInner, discoverRoundMenuItemImage, discoverRoundMenuItemText, discoveryButtonInner);
            }
        }
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
