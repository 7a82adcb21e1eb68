/*
 * Binds a LinearLayout that holds three views, bar1 to bar3. inflate builds the tree and passes it
 * to bind, which looks up each bar by id and throws with the resource name of the first one
 * missing.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class AnimatedBarsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as View, so a child of any widget class with this id is accepted without a
   * ClassCastException.
   */
  public final View bar1;

  public final View bar2;

  public final View bar3;

  private AnimatedBarsBinding(LinearLayout rootView, View bar1, View bar2, View bar3) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AnimatedBarsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AnimatedBarsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.animated_bars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run bar1, bar2, bar3 in that order; if both bar2 and bar3 are absent, the message
   * names only bar2.
   */
  public static AnimatedBarsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bar1;
      View bar1 = rootView.findViewById(id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      View bar2 = rootView.findViewById(id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar3;
      View bar3 = rootView.findViewById(id);
      if (bar3 == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here, and only after all three
      // bars were found.
      return new AnimatedBarsBinding((LinearLayout) rootView, bar1, bar2, bar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
