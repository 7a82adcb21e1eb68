/*
 * Inflates or wraps the banner item layout and keeps a typed reference to its single image child
 * next to the root. Both inflate overloads end in bind. bind looks the image up by ID and throws
 * at once if it is absent, so a returned object never has a null field.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentDiscoveryBannerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TrackedImageView bannerSliderItemImg;

    private FragmentDiscoveryBannerItemBinding(ConstraintLayout constraintLayout, TrackedImageView trackedImageView) {
        this.rootView = constraintLayout;
        this.bannerSliderItemImg = trackedImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDiscoveryBannerItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root's layout parameters are resolved against
     * it. Attachment is done by hand, only when z is true, and in that case viewGroup must not be
     * null.
     */
    public static FragmentDiscoveryBannerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_discovery_banner_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentDiscoveryBannerItemBinding bind(View view) {
        TrackedImageView trackedImageView = (TrackedImageView) view.findViewById(R.id.banner_slider_item_img);
        if (trackedImageView == null) {
            // The message carries the resource name of the missing ID, so a layout mismatch shows
            // up at bind time rather than later.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.banner_slider_item_img)));
        }
        return new FragmentDiscoveryBannerItemBinding((ConstraintLayout) view, trackedImageView);
    }
}
