/*
 * Keeps typed references to the views of the playlist category layout, so callers skip repeated id
 * lookups. An instance comes from either inflate overload, which inflates the layout and passes
 * the root to bind, or from bind on a view already inflated from that layout. bind resolves each
 * required child by id and stops at the first missing one, so every public field is non-null once
 * construction succeeds. contentHolderWrapper is the root itself rather than a looked-up child.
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
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentPlaylistsCategoryUiBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot as the view a fragment or container shows.
     */
    private final ConstraintLayout rootView;

    public final TrackedConstraintLayout contentHolder;

    public final ConstraintLayout contentHolderWrapper;

    public final View gradient;

    public final TextView mainTitle;

    public final ImageView playlistCategoryImage;

    private FragmentPlaylistsCategoryUiBinding(ConstraintLayout rootView, TrackedConstraintLayout contentHolder, ConstraintLayout contentHolderWrapper, View gradient, TextView mainTitle, ImageView playlistCategoryImage) {
        this.rootView = rootView;
        this.contentHolder = contentHolder;
        this.contentHolderWrapper = contentHolderWrapper;
        this.gradient = gradient;
        this.mainTitle = mainTitle;
        this.playlistCategoryImage = playlistCategoryImage;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static @NonNull FragmentPlaylistsCategoryUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach false lets the inflater build layout params from the parent
     * without adding the view, and the add is done by hand only when asked. attachToParent true
     * needs a non-null parent, because parent.addView is called on it.
     */
    public static @NonNull FragmentPlaylistsCategoryUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playlists_category_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id, so a null result breaks out with id still naming that
     * view. If contentHolder and gradient are both absent, only contentHolder is reported.
     */
    public static @NonNull FragmentPlaylistsCategoryUiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.contentHolder;
            TrackedConstraintLayout contentHolder = rootView.findViewById(id);
            if (contentHolder == null) {
                break missingId;
            }

            // The wrapper is the root cast, not a lookup, so it is the same object as rootView. A
            // root of another type fails here with a ClassCastException before the later ids are
            // checked.
            ConstraintLayout contentHolderWrapper = (ConstraintLayout) rootView;

            id = R.id.gradient;
            View gradient = rootView.findViewById(id);
            if (gradient == null) {
                break missingId;
            }

            id = R.id.main_title;
            TextView mainTitle = rootView.findViewById(id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.playlist_category_image;
            ImageView playlistCategoryImage = rootView.findViewById(id);
            if (playlistCategoryImage == null) {
                break missingId;
            }

            return new FragmentPlaylistsCategoryUiBinding((ConstraintLayout) rootView, contentHolder,
                    contentHolderWrapper, gradient, mainTitle, playlistCategoryImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
