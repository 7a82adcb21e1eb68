/*
 * Binds the activity_critical_failure layout to typed fields: inflate builds the view tree and
 * passes its root to bind, which finds the one required button and returns a holder for the root
 * and that button.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class ActivityCriticalFailureBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TrackedButton openStore;

  private ActivityCriticalFailureBinding(LinearLayout rootView, TrackedButton openStore) {
    this.rootView = rootView;
    this.openStore = openStore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCriticalFailureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCriticalFailureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so a true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_critical_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCriticalFailureBinding bind(View rootView) {
    int id;
    // A break leaves id holding the failed lookup, which is then turned into a resource name.
    missingId: {
      id = R.id.openStore;
      TrackedButton openStore = (TrackedButton) rootView.findViewById(id);
      if (openStore == null) {
        break missingId;
      }

      return new ActivityCriticalFailureBinding((LinearLayout) rootView, openStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
