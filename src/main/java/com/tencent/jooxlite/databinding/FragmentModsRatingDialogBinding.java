/*
 * Wraps the inflated mods rating dialog layout and exposes its button, two text views, rating bar
 * and wrapper as typed final fields. Callers get an instance through either inflate overload,
 * which inflates the layout and passes the root to bind, or by calling bind directly on an
 * existing view tree. bind resolves every child once and throws if any is absent, so a constructed
 * binding never holds a null field.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentModsRatingDialogBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, so callers get the ConstraintLayout type without a
     * cast.
     */
    private final ConstraintLayout rootView;
    public final TrackedButton btnOk;
    public final TextView header;
    public final TextView modRating;
    public final RatingBar modRatingBar;
    public final LinearLayout ratingWrapper;

    private FragmentModsRatingDialogBinding(ConstraintLayout rootView, TrackedButton btnOk, TextView header, TextView modRating, RatingBar modRatingBar, LinearLayout ratingWrapper) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.header = header;
        this.modRating = modRating;
        this.modRatingBar = modRatingBar;
        this.ratingWrapper = ratingWrapper;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentModsRatingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout params, then adds the view
     * itself when asked. parent must be non-null whenever attachToParent is true, because addView
     * is called on it.
     */
    public static FragmentModsRatingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mods_rating_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always names the lookup being tried, so on failure it holds the first missing ID. For
     * example, if btnOk and header resolve but mod_rating does not, the message ends with the
     * resource name for mod_rating.
     */
    public static FragmentModsRatingDialogBinding bind(View rootView) {
        int id = R.id.btnOk;
        TrackedButton btnOk = (TrackedButton) rootView.findViewById(R.id.btnOk);
        if (btnOk != null) {
            id = R.id.header;
            TextView header = (TextView) rootView.findViewById(R.id.header);
            if (header != null) {
                id = R.id.mod_rating;
                TextView modRating = (TextView) rootView.findViewById(R.id.mod_rating);
                if (modRating != null) {
                    id = R.id.mod_rating_bar;
                    RatingBar modRatingBar = (RatingBar) rootView.findViewById(R.id.mod_rating_bar);
                    if (modRatingBar != null) {
                        id = R.id.rating_wrapper;
                        LinearLayout ratingWrapper = (LinearLayout) rootView.findViewById(R.id.rating_wrapper);
                        if (ratingWrapper != null) {
                            return new FragmentModsRatingDialogBinding((ConstraintLayout) rootView, btnOk, header, modRating, modRatingBar, ratingWrapper);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
