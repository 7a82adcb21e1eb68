/*
 * Binds one row of the select-artist drawer: a TrackedLinearLayout root holding an image and a
 * name text. inflate creates the row and delegates to bind, which checks both children and either
 * builds the binding or throws naming the missing one.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedLinearLayout;

public final class FragmentSelectArtistDrawerItemBinding implements ViewBinding {
    public final ImageView drawerImage;
    /**
     * The root itself, not a looked-up child. bind passes the same object for this field and
     * rootView.
     */
    public final TrackedLinearLayout drawerItem;
    public final TextView drawerName;
    private final TrackedLinearLayout rootView;

    private FragmentSelectArtistDrawerItemBinding(TrackedLinearLayout rootView, ImageView drawerImage, TrackedLinearLayout drawerItem, TextView drawerName) {
        this.rootView = rootView;
        this.drawerImage = drawerImage;
        this.drawerItem = drawerItem;
        this.drawerName = drawerName;
    }

    public TrackedLinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentSelectArtistDrawerItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSelectArtistDrawerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the returned view is the row itself. A true flag adds it to
        // the parent, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_select_artist_drawer_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSelectArtistDrawerItemBinding bind(View view) {
        // i starts at drawer_image's ID and moves to drawer_name's only after the image is found,
        // so the exception names whichever view is missing.
        int i = R.id.drawer_image;
        ImageView imageView = (ImageView) view.findViewById(R.id.drawer_image);
        if (imageView != null) {
            // Cast after the image lookup. A root of another type throws ClassCastException even
            // if drawer_name is also missing.
            TrackedLinearLayout trackedLinearLayout = (TrackedLinearLayout) view;
            i = R.id.drawer_name;
            TextView textView = (TextView) view.findViewById(R.id.drawer_name);
            if (textView != null) {
                return new FragmentSelectArtistDrawerItemBinding(trackedLinearLayout, imageView, trackedLinearLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
