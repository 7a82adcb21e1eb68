/*
 * Binds the fragment_mobile_login_country_code layout: a RecyclerView of country codes and a nav
 * bar under a LinearLayout root. The nav bar is not kept as a plain view: bind hands it to
 * FragmentNavbarSecondaryBinding.bind and keeps the binding that comes back. Its views are then
 * reached through navBar rather than as fields here.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentMobileLoginCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView countryCode;

  /**
   * A nested binding whose root is the view found under nav_bar.
   */
  @NonNull
  public final FragmentNavbarSecondaryBinding navBar;

  private FragmentMobileLoginCountryCodeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView countryCode, @NonNull FragmentNavbarSecondaryBinding navBar) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileLoginCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileLoginCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding below keeps any parent's layout params without
    // attaching twice.
    View root = inflater.inflate(R.layout.fragment_mobile_login_country_code, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileLoginCountryCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_code;
      RecyclerView countryCode = rootView.findViewById(id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      // Fetched as a plain View, because only its presence is checked here, and its contents are
      // resolved by the nested bind.
      View navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }
      // Any error the nested bind raises for the nav bar's own children propagates out of this
      // method and does not reach the throw below.
      FragmentNavbarSecondaryBinding binding_navBar = FragmentNavbarSecondaryBinding.bind(navBar);

      return new FragmentMobileLoginCountryCodeBinding((LinearLayout) rootView, countryCode,
          binding_navBar);
    }
    // Names country_code or nav_bar, whichever was first found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
