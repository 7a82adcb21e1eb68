/*
 * Binds a discover slider section: a header text, a RecyclerView and an arrow image under a
 * ConstraintLayout root. The inflater never attaches the view. bind resolves the three children in
 * order and throws on the first one absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentDiscoverSliderBinding implements ViewBinding {
    public final TrackedTextView discoverHeaderText;
    public final RecyclerView discoverSlideRv;
    private final ConstraintLayout rootView;
    public final TrackedImageView textArrow;

    private FragmentDiscoverSliderBinding(ConstraintLayout rootView, TrackedTextView discoverHeaderText, RecyclerView discoverSlideRv, TrackedImageView textArrow) {
        this.rootView = rootView;
        this.discoverHeaderText = discoverHeaderText;
        this.discoverSlideRv = discoverSlideRv;
        this.textArrow = textArrow;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null parent is allowed only while attachToParent is false, since addView is called on it
     * otherwise.
     */
    public static FragmentDiscoverSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoverSliderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverSliderBinding bind(View rootView) {
        // Lookups run in the order header, list, arrow, and i is updated before each one, so a
        // missing arrow gives a message naming text_arrow.
        int i = R.id.discover_header_text;
        TrackedTextView discoverHeaderText = (TrackedTextView) rootView.findViewById(i);
        if (discoverHeaderText != null) {
            i = R.id.discover_slide_rv;
            RecyclerView discoverSlideRv = (RecyclerView) rootView.findViewById(i);
            if (discoverSlideRv != null) {
                i = R.id.text_arrow;
                TrackedImageView textArrow = (TrackedImageView) rootView.findViewById(i);
                if (textArrow != null) {
                    // The root cast comes last, after all three children are found; a root of
                    // another type throws ClassCastException here.
                    return new FragmentDiscoverSliderBinding((ConstraintLayout) rootView, discoverHeaderText, discoverSlideRv, textArrow);
                }
            }
        }
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
