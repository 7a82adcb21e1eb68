/*
 * Binds the create-playlist layout under a ConstraintLayout root: a nav bar container, a
 * TextInputEditText for the name, cancel and done text controls, and a title text view. inflate
 * delegates to bind. bind checks five children in a fixed order and stops at the first one that is
 * missing.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentMeCreatePlaylistBinding implements ViewBinding {
    /**
     * Here navBar is a ConstraintLayout inside this layout, not a FragmentContainerView as in the
     * feedback and "me" bindings.
     */
    public final ConstraintLayout navBar;
    public final TextInputEditText playlistName;
    private final ConstraintLayout rootView;
    public final TrackedTextView txtCancel;
    public final TrackedTextView txtDone;
    public final TextView txtPageTitle;

    private FragmentMeCreatePlaylistBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextInputEditText textInputEditText, TrackedTextView trackedTextView, TrackedTextView trackedTextView2, TextView textView) {
        this.rootView = constraintLayout;
        this.navBar = constraintLayout2;
        this.playlistName = textInputEditText;
        this.txtCancel = trackedTextView;
        this.txtDone = trackedTextView2;
        this.txtPageTitle = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMeCreatePlaylistBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is handed to the inflater only for layout parameters. The view is attached by
     * addView only when z is true, which requires a non-null viewGroup.
     */
    public static FragmentMeCreatePlaylistBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_me_create_playlist, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentMeCreatePlaylistBinding bind(View view) {
        // missingId always names the ID of the lookup in progress. For example, with nav_bar and
        // playlist_name present but txtCancel missing, the throw reports txtCancel, and txtDone
        // and txtPageTitle are never looked up.
        int missingId = R.id.nav_bar;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.nav_bar);
        if (constraintLayout != null) {
            missingId = R.id.playlist_name;
            TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.playlist_name);
            if (textInputEditText != null) {
                missingId = R.id.txtCancel;
                TrackedTextView trackedTextView = (TrackedTextView) view.findViewById(R.id.txtCancel);
                if (trackedTextView != null) {
                    missingId = R.id.txtDone;
                    TrackedTextView trackedTextView2 = (TrackedTextView) view.findViewById(R.id.txtDone);
                    if (trackedTextView2 != null) {
                        missingId = R.id.txtPageTitle;
                        TextView textView = (TextView) view.findViewById(R.id.txtPageTitle);
                        if (textView != null) {
                            // rootView and navBar are both ConstraintLayout, and the constructor
                            // takes the root first, so the order of the first two arguments
                            // decides which is which.
                            return new FragmentMeCreatePlaylistBinding((ConstraintLayout) view, constraintLayout, textInputEditText, trackedTextView, trackedTextView2, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
