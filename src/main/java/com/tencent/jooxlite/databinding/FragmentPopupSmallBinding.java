/*
 * Wraps the small popup layout, whose root is a TrackedConstraintLayout holding an arrow image, an
 * icon and a text. inflate builds the layout and passes the root to bind. bind looks up the three
 * children by id and stores the root twice, as rootView and as smallPopup. A missing child ends
 * bind with an exception naming its id.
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
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentPopupSmallBinding implements ViewBinding {

    /**
     * Typed as TrackedConstraintLayout rather than ConstraintLayout, so getRoot returns that type
     * too.
     */
    private final TrackedConstraintLayout rootView;

    public final ImageView smallPopUpArrow;

    public final TrackedConstraintLayout smallPopup;

    public final ImageView smallPopupIcon;

    public final TextView smallPopupText;

    private FragmentPopupSmallBinding(TrackedConstraintLayout rootView, ImageView smallPopUpArrow,
            TrackedConstraintLayout smallPopup, ImageView smallPopupIcon, TextView smallPopupText) {
        this.rootView = rootView;
        this.smallPopUpArrow = smallPopUpArrow;
        this.smallPopup = smallPopup;
        this.smallPopupIcon = smallPopupIcon;
        this.smallPopupText = smallPopupText;
    }

    @Override
    public @NonNull TrackedConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentPopupSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true, since the root is then added with
     * parent.addView.
     */
    public static @NonNull FragmentPopupSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_popup_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ids are checked as small_pop_up_arrow, then small_popup_icon, then small_popup_text. The
     * first one absent is the one named in the exception.
     */
    public static @NonNull FragmentPopupSmallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.small_pop_up_arrow;
            ImageView smallPopUpArrow = rootView.findViewById(id);
            if (smallPopUpArrow == null) {
                break missingId;
            }

            // smallPopup is the root cast, not a lookup. A root of another type throws
            // ClassCastException here, after the arrow check but before the icon and text checks.
            TrackedConstraintLayout smallPopup = (TrackedConstraintLayout) rootView;

            id = R.id.small_popup_icon;
            ImageView smallPopupIcon = rootView.findViewById(id);
            if (smallPopupIcon == null) {
                break missingId;
            }

            id = R.id.small_popup_text;
            TextView smallPopupText = rootView.findViewById(id);
            if (smallPopupText == null) {
                break missingId;
            }

            // smallPopup and rootView refer to the same view, so changes made through either field
            // show in both.
            return new FragmentPopupSmallBinding((TrackedConstraintLayout) rootView, smallPopUpArrow,
                    smallPopup, smallPopupIcon, smallPopupText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
