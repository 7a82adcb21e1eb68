/*
 * Binds the favourite drawer layout, a RelativeLayout root holding rename and select-songs
 * controls, to typed fields. inflate creates the view tree and hands it to bind. bind looks up
 * five children in a fixed order and builds the object only when all of them are present. The
 * fields are set once in the private constructor, so callers get either a fully populated binding
 * or an exception.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

/**
 * Instances come only from bind. The root stays private and is reached through getRoot.
 */
public final class FragmentFavouriteDrawerBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TrackedImageView renameImg;
    public final TrackedTextView renamePlaylist;
    public final TrackedImageView selectSongsButtonImg;
    public final TrackedTextView selectSongsButtonTxt;
    public final ConstraintLayout selectSongsContainer;

    private FragmentFavouriteDrawerBinding(RelativeLayout relativeLayout, TrackedImageView trackedImageView, TrackedTextView trackedTextView, TrackedImageView trackedImageView2, TrackedTextView trackedTextView2, ConstraintLayout constraintLayout) {
        this.rootView = relativeLayout;
        this.renameImg = trackedImageView;
        this.renamePlaylist = trackedTextView;
        this.selectSongsButtonImg = trackedImageView2;
        this.selectSongsButtonTxt = trackedTextView2;
        this.selectSongsContainer = constraintLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFavouriteDrawerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater gets the parent so the root's layout parameters are resolved against it, but
     * attachment is left to the explicit addView, which runs only when z is true. Passing z as
     * true with a null parent fails at addView.
     */
    public static FragmentFavouriteDrawerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_favourite_drawer, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentFavouriteDrawerBinding bind(View view) {
        // Each nested check advances missingId before its lookup, so falling out at any level
        // reaches the throw with the ID that was not found. A layout lacking only
        // select_songs_container passes four checks and reports that one.
        int missingId = R.id.rename_img;
        TrackedImageView trackedImageView = (TrackedImageView) view.findViewById(R.id.rename_img);
        if (trackedImageView != null) {
            missingId = R.id.rename_playlist;
            TrackedTextView trackedTextView = (TrackedTextView) view.findViewById(R.id.rename_playlist);
            if (trackedTextView != null) {
                missingId = R.id.select_songs_button_img;
                TrackedImageView trackedImageView2 = (TrackedImageView) view.findViewById(R.id.select_songs_button_img);
                if (trackedImageView2 != null) {
                    missingId = R.id.select_songs_button_txt;
                    TrackedTextView trackedTextView2 = (TrackedTextView) view.findViewById(R.id.select_songs_button_txt);
                    if (trackedTextView2 != null) {
                        missingId = R.id.select_songs_container;
                        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.select_songs_container);
                        if (constraintLayout != null) {
                            // The cast assumes the bound view itself is a RelativeLayout; the
                            // child lookups search beneath it.
                            return new FragmentFavouriteDrawerBinding((RelativeLayout) view, trackedImageView, trackedTextView, trackedImageView2, trackedTextView2, constraintLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
