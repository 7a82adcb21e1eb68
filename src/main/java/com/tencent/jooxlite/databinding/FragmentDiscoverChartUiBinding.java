/*
 * Binds the chart card layout: left and right halves, a slider image, a play button, a header and
 * three song text views. The root ConstraintLayout is exposed twice, through getRoot() and through
 * contentHolder, and both refer to one object. inflate delegates to bind, which checks eight child
 * ids one after another and throws on the first one not found.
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
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentDiscoverChartUiBinding implements ViewBinding {
    public final ConstraintLayout chartUiLeft;
    public final ConstraintLayout chartUiRight;
    /**
     * Same object as rootView: bind passes the cast root for both constructor arguments, so
     * changes made through either reference show on the other.
     */
    public final ConstraintLayout contentHolder;
    public final ImageView discoverSliderImg;
    private final ConstraintLayout rootView;
    public final TrackedImageView sliderPlayButton;
    public final TextView txtChartHeader;
    public final TextView txtChartSongOne;
    public final TextView txtChartSongThree;
    public final TextView txtChartSongTwo;

    private FragmentDiscoverChartUiBinding(ConstraintLayout rootView, ConstraintLayout chartUiLeft, ConstraintLayout chartUiRight, ConstraintLayout contentHolder, ImageView discoverSliderImg, TrackedImageView sliderPlayButton, TextView txtChartHeader, TextView txtChartSongOne, TextView txtChartSongThree, TextView txtChartSongTwo) {
        this.rootView = rootView;
        this.chartUiLeft = chartUiLeft;
        this.chartUiRight = chartUiRight;
        this.contentHolder = contentHolder;
        this.discoverSliderImg = discoverSliderImg;
        this.sliderPlayButton = sliderPlayButton;
        this.txtChartHeader = txtChartHeader;
        this.txtChartSongOne = txtChartSongOne;
        this.txtChartSongThree = txtChartSongThree;
        this.txtChartSongTwo = txtChartSongTwo;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation always uses attachToRoot false. The parent, if given, only shapes layout params
     * until addView runs below, and a null parent with attachToParent true throws.
     */
    public static FragmentDiscoverChartUiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discover_chart_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDiscoverChartUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each branch sets i before its lookup, so the failure message names the view that was absent.
     * For example, if txtChartSongThree is missing, i equals R.id.txtChartSongThree when control
     * falls through to the throw.
     */
    public static FragmentDiscoverChartUiBinding bind(View rootView) {
        int i = R.id.chart_ui_left;
        ConstraintLayout chartUiLeft = (ConstraintLayout) rootView.findViewById(i);
        if (chartUiLeft != null) {
            i = R.id.chart_ui_right;
            ConstraintLayout chartUiRight = (ConstraintLayout) rootView.findViewById(i);
            if (chartUiRight != null) {
                // This cast runs after the two half lookups. A root of the wrong type therefore
                // passes those two checks, then fails here with ClassCastException rather than
                // with the missing-id message.
                ConstraintLayout contentHolder = (ConstraintLayout) rootView;
                i = R.id.discover_slider_img;
                ImageView discoverSliderImg = (ImageView) rootView.findViewById(i);
                if (discoverSliderImg != null) {
                    i = R.id.sliderPlayButton;
                    TrackedImageView sliderPlayButton = (TrackedImageView) rootView.findViewById(i);
                    if (sliderPlayButton != null) {
                        i = R.id.txtChartHeader;
                        TextView txtChartHeader = (TextView) rootView.findViewById(i);
                        if (txtChartHeader != null) {
                            i = R.id.txtChartSongOne;
                            TextView txtChartSongOne = (TextView) rootView.findViewById(i);
                            if (txtChartSongOne != null) {
                                // Song views are checked in the order one, three, two, matching
                                // the field order rather than the numeric order; the constructor
                                // receives them in that same order.
                                i = R.id.txtChartSongThree;
                                TextView txtChartSongThree = (TextView) rootView.findViewById(i);
                                if (txtChartSongThree != null) {
                                    i = R.id.txtChartSongTwo;
                                    TextView txtChartSongTwo = (TextView) rootView.findViewById(i);
                                    if (txtChartSongTwo != null) {
                                        return new FragmentDiscoverChartUiBinding(contentHolder, chartUiLeft, chartUiRight, contentHolder, discoverSliderImg, sliderPlayButton, txtChartHeader, txtChartSongOne, txtChartSongThree, txtChartSongTwo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Built only after some findViewById returned null.
        String strMissingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(i));
        throw new NullPointerException(strMissingId);
    }
}
