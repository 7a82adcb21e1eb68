package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

/**
 * A binding class for the fragment_audio_quality_drawer.xml layout file.
 * This class holds references to the views in the layout and provides a convenient way to access them.
 */
public final class FragmentAudioQualityDrawerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView AudioQualityDrawerRV;

    @NonNull
    public final TextView headerText;

    // Private constructor to initialize the binding object
    private FragmentAudioQualityDrawerBinding(@NonNull LinearLayout rootView,
                                               @NonNull RecyclerView AudioQualityDrawerRV,
                                               @NonNull TextView headerText) {
        this.rootView = rootView;
        this.AudioQualityDrawerRV = AudioQualityDrawerRV;
        this.headerText = headerText;
    }

    // Implementation of the method from the interface to get the root view
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // Static method to inflate the binding object from a layout inflater
    @NonNull
    public static FragmentAudioQualityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // Static method to inflate the binding object from a layout inflater and an optional parent view group
    @NonNull
    public static FragmentAudioQualityDrawerBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToRoot) {
        // Inflated detached and attached afterwards; attachToRoot true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_audio_quality_drawer, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Static method to bind the binding object to an existing view
    @NonNull
    public static FragmentAudioQualityDrawerBinding bind(@NonNull View rootView) {
        // Left unassigned; every branch that reads it assigns it first, and the success path never
        // uses it.
        int missingId; // Keep track of the ID of the missing view

        // Initialize the RecyclerView for the Audio Quality Drawer
        RecyclerView AudioQualityDrawerRV = rootView.findViewById(R.id.AudioQualityDrawerRV);
        if (AudioQualityDrawerRV == null) {
            missingId = R.id.AudioQualityDrawerRV;
            // Throws immediately, so headerText is never looked up when the list is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // Initialize the TextView for the header text
        TextView headerText = rootView.findViewById(R.id.header_text);
        if (headerText == null) {
            missingId = R.id.header_text;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // Create the binding object with the initialized views
        return new FragmentAudioQualityDrawerBinding((LinearLayout) rootView, AudioQualityDrawerRV, headerText);
    }
}
