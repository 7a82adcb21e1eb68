/*
 * Keeps typed references to the views of the full popup layout: an OK button, a dismiss image, a
 * header, a description and an image. Either inflate overload inflates the layout and passes the
 * root to bind, which checks five ids in turn. It throws on the first missing one, so callers can
 * use every field without null checks once they have an instance.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentPopupBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TrackedButton btnOk;

    public final TrackedImageView dismiss;

    public final TextView popDescription;

    public final TextView popHeader;

    public final ImageView popImage;

    private FragmentPopupBinding(ConstraintLayout rootView, TrackedButton btnOk, TrackedImageView dismiss,
            TextView popDescription, TextView popHeader, ImageView popImage) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.dismiss = dismiss;
        this.popDescription = popDescription;
        this.popHeader = popHeader;
        this.popImage = popImage;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params. The view is attached by addView when
     * attachToParent is true, which needs a non-null parent.
     */
    public static @NonNull FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is btnOk, dismiss, popDescription, popHeader, popImage. With both popHeader
     * and popImage missing, the exception names popHeader, the earlier of the two.
     */
    public static @NonNull FragmentPopupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btnOk;
            TrackedButton btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.dismiss;
            TrackedImageView dismiss = rootView.findViewById(id);
            if (dismiss == null) {
                break missingId;
            }

            id = R.id.popDescription;
            TextView popDescription = rootView.findViewById(id);
            if (popDescription == null) {
                break missingId;
            }

            id = R.id.popHeader;
            TextView popHeader = rootView.findViewById(id);
            if (popHeader == null) {
                break missingId;
            }

            id = R.id.popImage;
            ImageView popImage = rootView.findViewById(id);
            if (popImage == null) {
                break missingId;
            }

            // Every child was found by this point, so the only remaining failure is a
            // ClassCastException when the root is not a ConstraintLayout.
            return new FragmentPopupBinding((ConstraintLayout) rootView, btnOk, dismiss, popDescription,
                    popHeader, popImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
