package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

/**
 * A binding class for the fragment_audio_quality_dialog.xml layout file.
 * This class holds references to the views in the layout, allowing convenient access and manipulation.
 */
public final class FragmentAudioQualityDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView audioQualityName;

    @NonNull
    public final RecyclerView audioQualityRv;

    @NonNull
    public final TrackedButton save;

    private FragmentAudioQualityDialogBinding(@NonNull LinearLayoutCompat rootView,
                                              @NonNull TextView audioQualityName,
                                              @NonNull RecyclerView audioQualityRv,
                                              @NonNull TrackedButton save) {
        this.rootView = rootView;
        this.audioQualityName = audioQualityName;
        this.audioQualityRv = audioQualityRv;
        this.save = save;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns an instance of the corresponding binding class.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return An instance of FragmentAudioQualityDialogBinding.
     */
    @NonNull
    public static FragmentAudioQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to a parent view.
     *
     * @param inflater     The LayoutInflater to use for inflating the layout.
     * @param parent       The parent view to which the layout should be attached (can be null).
     * @param attachToRoot Whether the inflated layout should be attached to the parent.
     * @return An instance of FragmentAudioQualityDialogBinding.
     */
    @NonNull
    public static FragmentAudioQualityDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToRoot) {
        // Inflated without attaching so the returned root is the layout root; the parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.fragment_audio_quality_dialog, parent, false);
        if (attachToRoot) {
            // A null parent with attachToRoot true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views in the provided root view to the corresponding properties in the binding class.
     *
     * @param rootView The root view to bind.
     * @return An instance of FragmentAudioQualityDialogBinding.
     * @throws NullPointerException If a required view is missing in the provided root view.
     */
    @NonNull
    public static FragmentAudioQualityDialogBinding bind(@NonNull View rootView) {
        // Initialize a variable to keep track of missing view IDs
        int missingId = 0;

        // Find the views in the layout hierarchy
        TextView audioQualityName = rootView.findViewById(R.id.audio_quality_name);
        // All three lookups happen up front; the checks below still report only the first null, in
        // the order name, list, save.
        RecyclerView audioQualityRv = rootView.findViewById(R.id.audio_quality_rv);
        TrackedButton save = rootView.findViewById(R.id.save);

        missingId:
        {
            // Check if the required views are found, and break if any are missing
            if (audioQualityName == null) {
                missingId = R.id.audio_quality_name;
                break missingId;
            }
            if (audioQualityRv == null) {
                missingId = R.id.audio_quality_rv;
                break missingId;
            }
            if (save == null) {
                missingId = R.id.save;
                break missingId;
            }

            // If all required views are found, create and return the binding object
            return new FragmentAudioQualityDialogBinding((LinearLayoutCompat) rootView,
                    audioQualityName, audioQualityRv, save);
        }

        // If a required view is missing, throw an exception with the corresponding resource name
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
