/*
 * Binds the search song row layout: a LinearLayout root holding the track and artist names,
 * labels, status icons, size text, an AnimatedBars view and left and right sub-layouts. inflate
 * builds the view tree and hands its root to bind. bind checks twelve required children in a fixed
 * order and stops at the first missing one with an exception naming it. The resulting object only
 * holds references and changes no view.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.AnimatedBars;
import com.tencent.jooxlite.ui.widget.TrackedRelativeLayout;

public final class FragmentSearchSongItemBinding implements ViewBinding {
    public final AnimatedBars animatedBars;
    public final TextView artistName;
    public final ImageView blueStarTick;
    public final ImageView downloadedIcon;
    /**
     * Filled from the view with ID imageView4.
     */
    public final ImageView imageView4;
    /**
     * Returned by getRoot. bind passes the same root object for songWrapper as well.
     */
    private final LinearLayout rootView;
    public final TextView shuffleLabel;
    public final TrackedRelativeLayout songLeftLayout;
    public final ConstraintLayout songRightLayout;
    public final TextView songSize;
    /**
     * Not looked up by ID: it is the root view itself, so changes made through it affect the whole
     * row.
     */
    public final LinearLayout songWrapper;
    /**
     * A separate LinearLayout found under the root, distinct from songWrapper.
     */
    public final LinearLayout trackContainer;
    public final TextView trackName;
    public final TextView vipLabel;

    /**
     * Private, so instances come only from bind, which has already checked that every looked-up
     * view is non-null.
     */
    private FragmentSearchSongItemBinding(LinearLayout rootView, AnimatedBars animatedBars, TextView artistName, ImageView blueStarTick, ImageView downloadedIcon, ImageView imageView4, TextView shuffleLabel, TrackedRelativeLayout songLeftLayout, ConstraintLayout songRightLayout, TextView songSize, LinearLayout songWrapper, LinearLayout trackContainer, TextView trackName, TextView vipLabel) {
        this.rootView = rootView;
        this.animatedBars = animatedBars;
        this.artistName = artistName;
        this.blueStarTick = blueStarTick;
        this.downloadedIcon = downloadedIcon;
        this.imageView4 = imageView4;
        this.shuffleLabel = shuffleLabel;
        this.songLeftLayout = songLeftLayout;
        this.songRightLayout = songRightLayout;
        this.songSize = songSize;
        this.songWrapper = songWrapper;
        this.trackContainer = trackContainer;
        this.trackName = trackName;
        this.vipLabel = vipLabel;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSearchSongItemBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root is inflated without a container's layout parameters and
        // stays unattached.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchSongItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only provides layout parameters. A true flag then
        // attaches via addView, which needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_song_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSearchSongItemBinding bind(View view) {
        // i is updated before each lookup. When any check fails, control falls past every closing
        // brace to the throw with i still set to that ID.
        int i = R.id.animated_bars;
        AnimatedBars animatedBars = (AnimatedBars) view.findViewById(R.id.animated_bars);
        if (animatedBars != null) {
            i = R.id.artist_name;
            TextView textView = (TextView) view.findViewById(R.id.artist_name);
            if (textView != null) {
                i = R.id.blue_star_tick;
                ImageView imageView = (ImageView) view.findViewById(R.id.blue_star_tick);
                if (imageView != null) {
                    i = R.id.downloaded_icon;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.downloaded_icon);
                    if (imageView2 != null) {
                        i = R.id.imageView4;
                        ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView4);
                        if (imageView3 != null) {
                            i = R.id.shuffle_label;
                            TextView textView2 = (TextView) view.findViewById(R.id.shuffle_label);
                            if (textView2 != null) {
                                i = R.id.song_left_layout;
                                // Each cast assumes the layout declares the view with this type. A
                                // different type throws ClassCastException, not the missing-view
                                // exception.
                                TrackedRelativeLayout trackedRelativeLayout = (TrackedRelativeLayout) view.findViewById(R.id.song_left_layout);
                                if (trackedRelativeLayout != null) {
                                    i = R.id.song_right_layout;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.song_right_layout);
                                    if (constraintLayout != null) {
                                        i = R.id.song_size;
                                        TextView textView3 = (TextView) view.findViewById(R.id.song_size);
                                        if (textView3 != null) {
                                            // The root is cast after nine lookups have passed. If
                                            // it is not a LinearLayout, the cast throws before the
                                            // remaining three are checked.
                                            LinearLayout linearLayout = (LinearLayout) view;
                                            i = R.id.track_container;
                                            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.track_container);
                                            if (linearLayout2 != null) {
                                                i = R.id.track_name;
                                                TextView textView4 = (TextView) view.findViewById(R.id.track_name);
                                                if (textView4 != null) {
                                                    i = R.id.vip_label;
                                                    TextView textView5 = (TextView) view.findViewById(R.id.vip_label);
                                                    if (textView5 != null) {
                                                        // linearLayout fills both rootView and songWrapper.
                                                        return new FragmentSearchSongItemBinding(linearLayout, animatedBars, textView, imageView, imageView2, imageView3, textView2, trackedRelativeLayout, constraintLayout, textView3, linearLayout, linearLayout2, textView4, textView5);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if vip_label is the only missing view, eleven checks pass and i ends at
        // vip_label's ID. getResourceName turns that ID into the full name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
