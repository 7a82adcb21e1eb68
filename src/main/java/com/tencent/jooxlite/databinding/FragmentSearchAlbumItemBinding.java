/*
 * Wraps one album row in search results, whose root is a TrackedLinearLayout holding an image, a
 * tick image, and album and artist name texts. inflate builds the layout and passes the root to
 * bind. bind resolves the four child ids in order, and stores the root both as rootView and as
 * searchAlbumLayout. A missing child ends bind with an exception naming that id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentSearchAlbumItemBinding implements ViewBinding {

    /**
     * The root is a TrackedLinearLayout, so getRoot returns that type rather than a plain
     * LinearLayout.
     */
    private final TrackedLinearLayout rootView;

    public final ImageView blueStarTick;

    public final ImageView searchAlbumImage;

    public final TrackedLinearLayout searchAlbumLayout;

    public final TextView searchAlbumName;

    public final TextView searchArtistName;

    private FragmentSearchAlbumItemBinding(TrackedLinearLayout rootView, ImageView blueStarTick,
            ImageView searchAlbumImage, TrackedLinearLayout searchAlbumLayout,
            TextView searchAlbumName, TextView searchArtistName) {
        this.rootView = rootView;
        this.blueStarTick = blueStarTick;
        this.searchAlbumImage = searchAlbumImage;
        this.searchAlbumLayout = searchAlbumLayout;
        this.searchAlbumName = searchAlbumName;
        this.searchArtistName = searchArtistName;
    }

    @Override
    public @NonNull TrackedLinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentSearchAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true leads to parent.addView, so a null parent is only valid with
     * attachToParent false.
     */
    public static @NonNull FragmentSearchAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_album_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids are checked as blue_star_tick, search_album_image, search_album_name,
     * search_artist_name, with the root cast placed between the image and the name lookups.
     */
    public static @NonNull FragmentSearchAlbumItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.blue_star_tick;
            ImageView blueStarTick = rootView.findViewById(id);
            if (blueStarTick == null) {
                break missingId;
            }

            id = R.id.search_album_image;
            ImageView searchAlbumImage = rootView.findViewById(id);
            if (searchAlbumImage == null) {
                break missingId;
            }

            // The root cast stands in for a lookup, so a wrong root type throws ClassCastException
            // before either name text is checked.
            TrackedLinearLayout searchAlbumLayout = (TrackedLinearLayout) rootView;

            id = R.id.search_album_name;
            TextView searchAlbumName = rootView.findViewById(id);
            if (searchAlbumName == null) {
                break missingId;
            }

            id = R.id.search_artist_name;
            TextView searchArtistName = rootView.findViewById(id);
            if (searchArtistName == null) {
                break missingId;
            }

            // searchAlbumLayout is the root, so it and rootView refer to the same view.
            return new FragmentSearchAlbumItemBinding((TrackedLinearLayout) rootView, blueStarTick,
                    searchAlbumImage, searchAlbumLayout, searchAlbumName, searchArtistName);
        }
        // Reached only after a break, with id left at the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
