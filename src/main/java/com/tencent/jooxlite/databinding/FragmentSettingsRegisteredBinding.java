/*
 * Wraps the views of the fragment_settings_registered layout in one object, so callers reach its
 * navigation container and list directly instead of searching the tree each time. Either inflate
 * overload builds the view tree and hands it to bind. bind finds each required child once, checks
 * it and stores it in a final field. bind can also be called on a tree that was inflated
 * elsewhere.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSettingsRegisteredBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navBar;

  @NonNull
  public final RecyclerView registeredRv;

  private FragmentSettingsRegisteredBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navBar, @NonNull RecyclerView registeredRv) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.registeredRv = registeredRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater give the root layout
    // params built by the parent, and leaves adding to the next step. Passing attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_settings_registered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRegisteredBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this labelled block lets the
    // message below name the first missing child. If both children are absent, only nav_bar is
    // reported.
    missingId: {
      id = R.id.nav_bar;
      FragmentContainerView navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.registered_rv;
      RecyclerView registeredRv = rootView.findViewById(id);
      if (registeredRv == null) {
        break missingId;
      }

      return new FragmentSettingsRegisteredBinding((ConstraintLayout) rootView, navBar,
          registeredRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
