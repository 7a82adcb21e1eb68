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
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

/**
 * Represents the binding class for the view associated with the fragment_artists_item.xml layout file.
 * This class holds references to the views in the layout file and provides convenient access to them.
 */
public final class FragmentArtistsItemBinding implements ViewBinding {
    @NonNull
    private final TrackedConstraintLayout rootView; // The root view of the layout file.

    @NonNull
    public final TrackedConstraintLayout artist; // A TrackedConstraintLayout element for the artist item.

    @NonNull
    public final ImageView artistsItemImage; // An ImageView for the artists item image.

    @NonNull
    public final TextView artistsItemTitle; // A TextView for the artists item title.

    // Private constructor to initialize the binding fields.
    private FragmentArtistsItemBinding(@NonNull TrackedConstraintLayout rootView,
                                       @NonNull TrackedConstraintLayout artist,
                                       @NonNull ImageView artistsItemImage,
                                       @NonNull TextView artistsItemTitle) {
        this.rootView = rootView;
        this.artist = artist;
        this.artistsItemImage = artistsItemImage;
        this.artistsItemTitle = artistsItemTitle;
    }

    @Override
    @NonNull
    public TrackedConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns an instance of the FragmentArtistsItemBinding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return An instance of FragmentArtistsItemBinding.
     */
    @NonNull
    public static FragmentArtistsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and attaches it to a parent view if specified.
     * Returns an instance of the FragmentArtistsItemBinding class.
     *
     * @param inflater    The LayoutInflater used to inflate the layout.
     * @param parent      The parent view to which the layout will be attached (optional).
     * @param attachToParent Flag indicating whether the layout should be attached to the parent.
     * @return An instance of FragmentArtistsItemBinding.
     */
    @NonNull
    public static FragmentArtistsItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflated detached; a true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_artists_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view to an instance of the FragmentArtistsItemBinding class.
     *
     * @param rootView The root view to bind.
     * @return The bound instance of FragmentArtistsItemBinding.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static FragmentArtistsItemBinding bind(@NonNull View rootView) {
        // Initialize variables for views
        int missingId = 0;
        // The root itself is the artist view, so artist and rootView are always the same object;
        // this cast throws ClassCastException for any other root type.
        TrackedConstraintLayout artist = (TrackedConstraintLayout) rootView;
        // Both lookups run before any check, unlike the labelled-block bindings, but only the
        // first null in this order is reported.
        ImageView artistsItemImage = rootView.findViewById(R.id.artists_item_image);
        TextView artistsItemTitle = rootView.findViewById(R.id.artists_item_title);

        // Check if the required views are missing
        if (artistsItemImage == null) {
            missingId = R.id.artists_item_image;
        } else if (artistsItemTitle == null) {
            // Reported only when the image was found, so a layout missing both views names
            // artists_item_image.
            missingId = R.id.artists_item_title;
        } else {
            // All required views are found
            return new FragmentArtistsItemBinding((TrackedConstraintLayout) rootView, artist,
                    artistsItemImage, artistsItemTitle);
        }

        // If the required views are not found, throw an exception
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }
}
