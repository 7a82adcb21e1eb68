package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

/**
 * A binding class for the fragment_artists.xml layout file.
 * This class holds references to views in the layout and provides a convenient way to access them.
 */
public final class FragmentArtistsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TrackedImageView backButton;

    @NonNull
    public final NestedScrollView fragmentScrollview;

    @NonNull
    public final RelativeLayout navBar;

    @NonNull
    public final RecyclerView rcArtists;

    @NonNull
    public final TextView txtPageTitle;

    // Private constructor to initialize the binding class with references to the views in the layout.
    private FragmentArtistsBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TrackedImageView backButton,
                                   @NonNull NestedScrollView fragmentScrollview,
                                   @NonNull RelativeLayout navBar,
                                   @NonNull RecyclerView rcArtists,
                                   @NonNull TextView txtPageTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.fragmentScrollview = fragmentScrollview;
        this.navBar = navBar;
        this.rcArtists = rcArtists;
        this.txtPageTitle = txtPageTitle;
    }

    // Implementation of the interface method to return the root view of this binding.
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Method to inflate the binding object from a layout inflater, without attaching it to a parent.
    @NonNull
    public static FragmentArtistsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // Method to inflate the binding object from a layout inflater, and optionally attach it to a parent view group.
    @NonNull
    public static FragmentArtistsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToRoot) {
        // Inflated detached so bind() receives the layout root; attaching with a null parent would
        // throw at addView.
        View root = inflater.inflate(R.layout.fragment_artists, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Method to bind the binding object to an existing view.
    @NonNull
    public static FragmentArtistsBinding bind(@NonNull View rootView) {
        // Initialize a variable to keep track of missing view IDs.
        int missingId = 0;

        // The first missing view ends the block; views after it are not checked, so fixing one
        // missing ID may surface the next on the following run.
        missingId:
        {
            // Initialize the TrackedImageView for the back button.
            TrackedImageView backButton = rootView.findViewById(R.id.back_button);
            if (backButton == null) {
                missingId = R.id.back_button;
                break missingId;
            }

            // Initialize the NestedScrollView for the fragment scrollview.
            NestedScrollView fragmentScrollview = rootView.findViewById(R.id.fragment_scrollview);
            if (fragmentScrollview == null) {
                missingId = R.id.fragment_scrollview;
                break missingId;
            }

            // Initialize the RelativeLayout for the navigation bar.
            RelativeLayout navBar = rootView.findViewById(R.id.nav_bar);
            if (navBar == null) {
                missingId = R.id.nav_bar;
                break missingId;
            }

            // Initialize the RecyclerView for the artists list.
            RecyclerView rcArtists = rootView.findViewById(R.id.rc_artists);
            if (rcArtists == null) {
                missingId = R.id.rc_artists;
                break missingId;
            }

            // Initialize the TextView for the page title.
            TextView txtPageTitle = rootView.findViewById(R.id.txtPageTitle);
            if (txtPageTitle == null) {
                missingId = R.id.txtPageTitle;
                break missingId;
            }

            // If all views are found, return the binding object with references to the views.
            return new FragmentArtistsBinding(
                    (ConstraintLayout) rootView,
                    backButton,
                    fragmentScrollview,
                    navBar,
                    rcArtists,
                    txtPageTitle
            );
        }

        // If any view is missing, throw an NullPointerException with the name of the missing resource.
        String missingIdName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + missingIdName);
    }
}
