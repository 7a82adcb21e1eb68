/*
 * Binds the fragment_me_more layout, which has one required child: the button with id more.
 * inflate builds the tree and passes it to bind, which throws a NullPointerException naming that
 * id if the button is absent.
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
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentMeMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedButton more;

  private FragmentMeMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TrackedButton more) {
    this.rootView = rootView;
    this.more = more;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only in the next step, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_me_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block so its id can be reported.
    int id;
    missingId: {
      id = R.id.more;
      TrackedButton more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a missing more button is reported even when the
      // root is not a ConstraintLayout.
      return new FragmentMeMoreBinding((ConstraintLayout) rootView, more);
    }
    // id can only be R.id.more here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
