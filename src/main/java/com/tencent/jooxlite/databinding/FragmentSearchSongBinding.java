/*
 * Binds the search song list layout, giving typed access to its heading texts, play button,
 * offline-play container, song header and the RecyclerView that lists results. Both inflate
 * methods create the view tree from the layout and delegate to bind. bind checks seven required
 * children in a fixed order, then either builds the binding or throws naming the first one not
 * found.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentSearchSongBinding implements ViewBinding {
    /**
     * Returned by getRoot. No public field here shares this object.
     */
    private final ConstraintLayout rootView;
    public final TrackedTextView favouriteHeading;
    public final TextView headerText;
    public final TrackedImageView playButton;
    /**
     * Found by ID under the root, separately from songHeader, although both are ConstraintLayout
     * children.
     */
    public final ConstraintLayout playOfflineSongs;
    public final RecyclerView searchSongRv;
    public final ConstraintLayout songHeader;
    public final ImageView textArrow;

    private FragmentSearchSongBinding(ConstraintLayout rootView, TrackedTextView favouriteHeading, TextView headerText, TrackedImageView playButton, ConstraintLayout playOfflineSongs, RecyclerView searchSongRv, ConstraintLayout songHeader, ImageView textArrow) {
        this.rootView = rootView;
        this.favouriteHeading = favouriteHeading;
        this.headerText = headerText;
        this.playButton = playButton;
        this.playOfflineSongs = playOfflineSongs;
        this.searchSongRv = searchSongRv;
        this.songHeader = songHeader;
        this.textArrow = textArrow;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSearchSongBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so no container layout parameters apply to the root and it
        // stays unattached.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchSongBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout parameters because attachToRoot is false. The addView
        // below attaches the view when the flag is true and needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_song, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSearchSongBinding bind(View view) {
        // Each lookup first stores its ID in i, so i always names the view whose null check
        // failed.
        int i = R.id.favourite_heading;
        TrackedTextView trackedTextView = (TrackedTextView) view.findViewById(R.id.favourite_heading);
        if (trackedTextView != null) {
            i = R.id.header_text;
            TextView textView = (TextView) view.findViewById(R.id.header_text);
            if (textView != null) {
                i = R.id.play_button;
                TrackedImageView trackedImageView = (TrackedImageView) view.findViewById(R.id.play_button);
                if (trackedImageView != null) {
                    i = R.id.play_offline_songs;
                    // findViewById searches the root and its descendants. Each cast requires the
                    // found view to be of the declared type, or a ClassCastException follows.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.play_offline_songs);
                    if (constraintLayout != null) {
                        i = R.id.search_song_rv;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.search_song_rv);
                        if (recyclerView != null) {
                            i = R.id.song_header;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.song_header);
                            if (constraintLayout2 != null) {
                                i = R.id.text_arrow;
                                ImageView imageView = (ImageView) view.findViewById(R.id.text_arrow);
                                if (imageView != null) {
                                    // The root is cast only here, after every lookup has
                                    // succeeded.
                                    return new FragmentSearchSongBinding((ConstraintLayout) view, trackedTextView, textView, trackedImageView, constraintLayout, recyclerView, constraintLayout2, imageView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if only text_arrow is absent, the six earlier checks pass, i holds text_arrow's
        // ID and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
