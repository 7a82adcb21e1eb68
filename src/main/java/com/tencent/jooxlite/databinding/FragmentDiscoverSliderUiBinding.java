/*
 * Binds one slider card: a name label, a gradient image, a cover image and a play button inside a
 * TrackedConstraintLayout root. The root is also exposed as contentHolder, so both fields refer to
 * one view. inflate passes the inflated tree to bind. bind casts the root first, then checks the
 * four children by id and throws on the first one missing.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentDiscoverSliderUiBinding implements ViewBinding {
    /**
     * Same instance as rootView; this binding has no separate content view.
     */
    public final TrackedConstraintLayout contentHolder;
    public final TextView discoverName;
    public final ImageView discoverSliderGradient;
    public final ImageView discoverSliderImg;
    private final TrackedConstraintLayout rootView;
    public final TrackedImageView sliderPlayButton;

    private FragmentDiscoverSliderUiBinding(TrackedConstraintLayout rootView, TrackedConstraintLayout contentHolder, TextView discoverName, ImageView discoverSliderGradient, ImageView discoverSliderImg, TrackedImageView sliderPlayButton) {
        this.rootView = rootView;
        this.contentHolder = contentHolder;
        this.discoverName = discoverName;
        this.discoverSliderGradient = discoverSliderGradient;
        this.discoverSliderImg = discoverSliderImg;
        this.sliderPlayButton = sliderPlayButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TrackedConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation never attaches the view. When attachToParent is true, parent must be non-null for
     * the addView call.
     */
    public static FragmentDiscoverSliderUiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_slider_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoverSliderUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverSliderUiBinding bind(View rootView) {
        // Unlike in the other bindings, this cast runs before any lookup. A root of the wrong type
        // therefore fails with ClassCastException before any missing-id check runs.
        TrackedConstraintLayout contentHolder = (TrackedConstraintLayout) rootView;
        // i tracks each lookup. For example, if discover_slider_img is absent, the name and
        // gradient checks pass, i equals R.id.discover_slider_img, and the throw names that view.
        int i = R.id.discover_name;
        TextView discoverName = (TextView) rootView.findViewById(i);
        if (discoverName != null) {
            i = R.id.discover_slider_gradient;
            ImageView discoverSliderGradient = (ImageView) rootView.findViewById(i);
            if (discoverSliderGradient != null) {
                i = R.id.discover_slider_img;
                ImageView discoverSliderImg = (ImageView) rootView.findViewById(i);
                if (discoverSliderImg != null) {
                    i = R.id.sliderPlayButton;
                    TrackedImageView sliderPlayButton = (TrackedImageView) rootView.findViewById(i);
                    if (sliderPlayButton != null) {
                        return new FragmentDiscoverSliderUiBinding((TrackedConstraintLayout) rootView, contentHolder, discoverName, discoverSliderGradient, discoverSliderImg, sliderPlayButton);
                    }
                }
            }
        }
        // Reached only after a lookup returned null.
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
