/*
 * Keeps typed references to the views of the playlist item layout, including the play button and
 * the gradient and cover images. Either inflate overload inflates the layout and passes its root
 * to bind, which looks up five children by id in a fixed order. The first missing child ends the
 * lookup with an exception naming its id, so a built binding never holds a null field. Here
 * contentHolder is a separate child found by id, while contentHolderWrapper is the root itself.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentPlaylistsPlaylistUiBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Found by id inside the root, so unlike contentHolderWrapper it is a distinct view from the
     * root.
     */
    public final ConstraintLayout contentHolder;

    public final ConstraintLayout contentHolderWrapper;

    public final TrackedImageView ivPlayButton;

    public final TextView mainTitle;

    public final ImageView playlistListGradient;

    public final ImageView playlistListImage;

    private FragmentPlaylistsPlaylistUiBinding(ConstraintLayout rootView,
            ConstraintLayout contentHolder, ConstraintLayout contentHolderWrapper,
            TrackedImageView ivPlayButton, TextView mainTitle, ImageView playlistListGradient,
            ImageView playlistListImage) {
        this.rootView = rootView;
        this.contentHolder = contentHolder;
        this.contentHolderWrapper = contentHolderWrapper;
        this.ivPlayButton = ivPlayButton;
        this.mainTitle = mainTitle;
        this.playlistListGradient = playlistListGradient;
        this.playlistListImage = playlistListImage;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentPlaylistsPlaylistUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Layout params come from parent because it is passed to the inflater, but attaching happens
     * only through addView when attachToParent is true, which then requires parent to be non-null.
     */
    public static @NonNull FragmentPlaylistsPlaylistUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playlists_playlist_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in the order contentHolder, ivPlayButton, main_title,
     * playlist_list_gradient, playlist_list_image, and that order decides which id the exception
     * reports when several are absent.
     */
    public static @NonNull FragmentPlaylistsPlaylistUiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.contentHolder;
            ConstraintLayout contentHolder = rootView.findViewById(id);
            if (contentHolder == null) {
                break missingId;
            }

            // Cast of the root rather than a lookup, so it fails with ClassCastException when the
            // layout root is not a ConstraintLayout, even if every later id is present.
            ConstraintLayout contentHolderWrapper = (ConstraintLayout) rootView;

            id = R.id.ivPlayButton;
            TrackedImageView ivPlayButton = rootView.findViewById(id);
            if (ivPlayButton == null) {
                break missingId;
            }

            id = R.id.main_title;
            TextView mainTitle = rootView.findViewById(id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.playlist_list_gradient;
            ImageView playlistListGradient = rootView.findViewById(id);
            if (playlistListGradient == null) {
                break missingId;
            }

            id = R.id.playlist_list_image;
            ImageView playlistListImage = rootView.findViewById(id);
            if (playlistListImage == null) {
                break missingId;
            }

            return new FragmentPlaylistsPlaylistUiBinding((ConstraintLayout) rootView, contentHolder,
                    contentHolderWrapper, ivPlayButton, mainTitle, playlistListGradient,
                    playlistListImage);
        }
        // Reached only through a break, with id holding the first id whose lookup returned null.
        // getResourceName turns that number into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
