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
 * A binding class for the fragment_audio_quality_drawer_item.xml layout.
 * This class holds references to the views in the layout, making it easier to access and manipulate them in the corresponding fragment.
 */
public final class FragmentAudioQualityDrawerItemBinding implements ViewBinding {
    @NonNull
    private final TrackedConstraintLayout rootView;

    @NonNull
    public final TrackedConstraintLayout cl;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    /**
     * Private constructor to initialize the binding object with references to the views.
     *
     * @param rootView The root TrackedConstraintLayout view of the layout.
     * @param cl       The TrackedConstraintLayout for the item's container.
     * @param divider  The View representing the divider in the layout.
     * @param icon     The ImageView for the icon in the layout.
     * @param text     The TextView for the text content in the layout.
     */
    private FragmentAudioQualityDrawerItemBinding(@NonNull TrackedConstraintLayout rootView,
                                                  @NonNull TrackedConstraintLayout cl,
                                                  @NonNull View divider,
                                                  @NonNull ImageView icon,
                                                  @NonNull TextView text) {
        this.rootView = rootView;
        this.cl = cl;
        this.divider = divider;
        this.icon = icon;
        this.text = text;
    }

    /**
     * Get the root view of the layout.
     *
     * @return The root TrackedConstraintLayout view.
     */
    @Override
    @NonNull
    public TrackedConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate the binding object from a LayoutInflater.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return An instance of FragmentAudioQualityDrawerItemBinding.
     */
    @NonNull
    public static FragmentAudioQualityDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the binding object from a LayoutInflater and optionally attach it to a parent view.
     *
     * @param inflater     The LayoutInflater to use for inflating the layout.
     * @param parent       The parent view to attach the layout to (can be null).
     * @param attachToRoot Whether the layout should be attached to the parent view.
     * @return An instance of FragmentAudioQualityDrawerItemBinding.
     */
    @NonNull
    public static FragmentAudioQualityDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToRoot) {
        // Inflated detached so bind() gets the layout root; a null parent with attachToRoot true
        // throws at addView.
        View root = inflater.inflate(R.layout.fragment_audio_quality_drawer_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an existing view to the binding object.
     *
     * @param rootView The root view to bind to the binding object.
     * @return An instance of FragmentAudioQualityDrawerItemBinding.
     * @throws NullPointerException If a required view is missing in the layout.
     */
    @NonNull
    public static FragmentAudioQualityDrawerItemBinding bind(@NonNull View rootView) {
        int missingId = 0;
        // The root itself serves as cl, so cl and rootView are the same object; a root of any
        // other type throws ClassCastException before any lookup.
        TrackedConstraintLayout cl = (TrackedConstraintLayout) rootView;
        // Stops at the first missing view in the order divider, icon, text and reports only that
        // one.
        missingId:
        {
            // Typed as plain View, so any view class with this ID passes.
            View divider = rootView.findViewById(R.id.divider);
            if (divider == null) {
                missingId = R.id.divider;
                break missingId;
            }
            ImageView icon = rootView.findViewById(R.id.icon);
            if (icon == null) {
                missingId = R.id.icon;
                break missingId;
            }
            TextView text = rootView.findViewById(R.id.text);
            if (text == null) {
                missingId = R.id.text;
                break missingId;
            }
            return new FragmentAudioQualityDrawerItemBinding((TrackedConstraintLayout) rootView, cl, divider, icon, text);
        }

        // Reached only via a break, so missingId holds a real resource ID rather than its initial
        // zero.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
