/*
 * Wraps a layout whose root is itself the pager container. bind needs no child lookup and stores
 * the same FrameLayout as both root and offlinePagerContainer.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentOfflinePagerPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout offlinePagerContainer;

  private FragmentOfflinePagerPageBinding(FrameLayout rootView,
      FrameLayout offlinePagerContainer) {
    this.rootView = rootView;
    this.offlinePagerContainer = offlinePagerContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentOfflinePagerPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOfflinePagerPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here and attaching happens below. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_offline_pager_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOfflinePagerPageBinding bind(View rootView) {
    // With no lookup by id, the only checks are this null test and the FrameLayout cast, which
    // throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout offlinePagerContainer = (FrameLayout) rootView;

    return new FragmentOfflinePagerPageBinding((FrameLayout) rootView, offlinePagerContainer);
  }
}
