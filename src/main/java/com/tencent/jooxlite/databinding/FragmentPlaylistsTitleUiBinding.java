/*
 * Wraps the non-clickable playlist title layout, which has one required TextView under main_title.
 * inflate builds the layout and hands the root to bind. bind returns a binding holding the root
 * and the title, or throws naming main_title when the title is absent.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentPlaylistsTitleUiBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView mainTitle;

    private FragmentPlaylistsTitleUiBinding(ConstraintLayout rootView, TextView mainTitle) {
        this.rootView = rootView;
        this.mainTitle = mainTitle;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentPlaylistsTitleUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent by hand, so a null parent is only
     * allowed with attachToParent false.
     */
    public static @NonNull FragmentPlaylistsTitleUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playlists_title_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The same main_title id as the clickable variant, but typed as a plain TextView, so any
     * TextView subclass under that id passes.
     */
    public static @NonNull FragmentPlaylistsTitleUiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.main_title;
            TextView mainTitle = rootView.findViewById(id);
            if (mainTitle == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout root is
            // another type.
            return new FragmentPlaylistsTitleUiBinding((ConstraintLayout) rootView, mainTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
