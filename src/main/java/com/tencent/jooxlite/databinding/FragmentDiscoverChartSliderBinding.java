/*
 * Binds the chart slider layout, which holds a RecyclerView, a header text, an arrow image and a
 * title row under a ConstraintLayout root. inflate builds the view tree and delegates to bind.
 * bind finds the four children by id in a fixed order and either builds the binding or throws,
 * naming the first missing id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentDiscoverChartSliderBinding implements ViewBinding {
    public final RecyclerView discoverChartSlideRv;
    public final TrackedTextView discoverHeaderText;
    private final ConstraintLayout rootView;
    public final TrackedImageView textArrow;
    public final LinearLayout tvChartTitle;

    private FragmentDiscoverChartSliderBinding(ConstraintLayout rootView, RecyclerView discoverChartSlideRv, TrackedTextView discoverHeaderText, TrackedImageView textArrow, LinearLayout tvChartTitle) {
        this.rootView = rootView;
        this.discoverChartSlideRv = discoverChartSlideRv;
        this.discoverHeaderText = discoverHeaderText;
        this.textArrow = textArrow;
        this.tvChartTitle = tvChartTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The inflater never attaches the view itself; attaching happens here through addView, which
     * requires a non-null parent when attachToParent is true.
     */
    public static FragmentDiscoverChartSliderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_chart_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The result has no parent layout params, so callers must add getRoot() to a container
     * themselves.
     */
    public static FragmentDiscoverChartSliderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscoverChartSliderBinding bind(View rootView) {
        // Lookups run in declaration order and i is reassigned before each one. A missing
        // tvChartTitle therefore yields a message naming tvChartTitle, even though the earlier
        // three views were found.
        int i = R.id.discover_chart_slide_rv;
        RecyclerView discoverChartSlideRv = (RecyclerView) rootView.findViewById(i);
        if (discoverChartSlideRv != null) {
            i = R.id.discover_header_text;
            TrackedTextView discoverHeaderText = (TrackedTextView) rootView.findViewById(i);
            if (discoverHeaderText != null) {
                i = R.id.text_arrow;
                TrackedImageView textArrow = (TrackedImageView) rootView.findViewById(i);
                if (textArrow != null) {
                    i = R.id.tvChartTitle;
                    LinearLayout tvChartTitle = (LinearLayout) rootView.findViewById(i);
                    if (tvChartTitle != null) {
                        return new FragmentDiscoverChartSliderBinding((ConstraintLayout) rootView, discoverChartSlideRv, discoverHeaderText, textArrow, tvChartTitle);
                    }
                }
            }
        }
        // This is an unchecked NullPointerException, so callers need no try block, but a layout
        // lacking any of these ids crashes at bind time.
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
