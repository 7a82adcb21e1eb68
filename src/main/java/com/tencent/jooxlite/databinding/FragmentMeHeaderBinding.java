/*
 * Binds the header layout: the root itself serves as headingLayout1, and two children are found by
 * id. inflate builds R.layout.fragment_me_header and passes the root to bind, which throws a
 * NullPointerException naming the first id it cannot find.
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
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentMeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind assigns it by casting rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout headingLayout1;

  @NonNull
  public final TrackedImageView threedotsButton;

  @NonNull
  public final TextView txtHeader;

  private FragmentMeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headingLayout1, @NonNull TrackedImageView threedotsButton,
      @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.headingLayout1 = headingLayout1;
    this.threedotsButton = threedotsButton;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_me_header, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block so its id can be reported.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException before either missing child could be reported.
      ConstraintLayout headingLayout1 = (ConstraintLayout) rootView;

      id = R.id.threedots_button;
      TrackedImageView threedotsButton = rootView.findViewById(id);
      if (threedotsButton == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FragmentMeHeaderBinding((ConstraintLayout) rootView, headingLayout1,
          threedotsButton, txtHeader);
    }
    // id holds whichever of the two lookups failed; threedots_button is checked first, so it is
    // named when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
