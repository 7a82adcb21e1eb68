/*
 * Wraps the clickable playlist title layout, which has a single required child, a TrackedTextView
 * under main_title. inflate builds the layout and passes its root to bind, which looks that child
 * up and throws an exception naming the id when it is absent. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentPlaylistsTitleClickableUiBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TrackedTextView mainTitle;

    private FragmentPlaylistsTitleClickableUiBinding(ConstraintLayout rootView,
            TrackedTextView mainTitle) {
        this.rootView = rootView;
        this.mainTitle = mainTitle;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentPlaylistsTitleClickableUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true calls parent.addView, so parent must be non-null in that case. The
     * inflater still receives parent so the root gets matching layout params.
     */
    public static @NonNull FragmentPlaylistsTitleClickableUiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playlists_title_clickable_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The only check is main_title. The lookup is typed as TrackedTextView, so a plain TextView
     * under that id would fail the implicit cast rather than the null check.
     */
    public static @NonNull FragmentPlaylistsTitleClickableUiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.main_title;
            TrackedTextView mainTitle = rootView.findViewById(id);
            if (mainTitle == null) {
                break missingId;
            }

            // The root cast happens only after the child is found, so a missing title is reported
            // before a wrong root type would be.
            return new FragmentPlaylistsTitleClickableUiBinding((ConstraintLayout) rootView, mainTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
