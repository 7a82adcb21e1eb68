/*
 * Binds the loading layout, an image and a message text view inside a RelativeLayout root. bind
 * checks the image first, then the message, and throws naming whichever is missing first.
 * Otherwise the constructor stores both.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentLoadingBinding implements ViewBinding {
    public final ImageView imgLoading;
    private final RelativeLayout rootView;
    public final TextView txtLoadingMessage;

    private FragmentLoadingBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView) {
        this.rootView = relativeLayout;
        this.imgLoading = imageView;
        this.txtLoadingMessage = textView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout parameters to the inflater, but attachment happens only through
     * addView when z is true. That case needs a non-null viewGroup.
     */
    public static FragmentLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_loading, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentLoadingBinding bind(View view) {
        // With imgLoading absent, the throw reports imgLoading even if txtLoadingMessage is also
        // absent, because the second lookup never runs.
        int missingId = R.id.imgLoading;
        ImageView imageView = (ImageView) view.findViewById(R.id.imgLoading);
        if (imageView != null) {
            missingId = R.id.txtLoadingMessage;
            TextView textView = (TextView) view.findViewById(R.id.txtLoadingMessage);
            if (textView != null) {
                // The root cast requires the bound view to be a RelativeLayout.
                return new FragmentLoadingBinding((RelativeLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
