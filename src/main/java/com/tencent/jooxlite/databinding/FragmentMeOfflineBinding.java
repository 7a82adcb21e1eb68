/*
 * Looks up the four views of the fragment_me_offline layout once and holds them as typed final
 * fields. Both inflate overloads end in bind, and a caller that already has an inflated root can
 * call bind directly. The root must be a ConstraintLayout, and each child id must resolve, or bind
 * throws instead of returning a partly filled object.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tencent.jooxlite.R;

public final class FragmentMeOfflineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers attach or return the root without
   * reaching the field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout meOfflineTabLayout;

  @NonNull
  public final ViewPager2 meOfflineViewPager;

  @NonNull
  public final FragmentContainerView secondaryNavBar;

  @NonNull
  public final SearchView theSearchBar;

  private FragmentMeOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout meOfflineTabLayout, @NonNull ViewPager2 meOfflineViewPager,
      @NonNull FragmentContainerView secondaryNavBar, @NonNull SearchView theSearchBar) {
    this.rootView = rootView;
    this.meOfflineTabLayout = meOfflineTabLayout;
    this.meOfflineViewPager = meOfflineViewPager;
    this.secondaryNavBar = secondaryNavBar;
    this.theSearchBar = theSearchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching happens on the next line, so the view is added at
    // most once.
    View root = inflater.inflate(R.layout.fragment_me_offline, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeOfflineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out of this block. Control reaches the
    // lines after it only through such a break.
    missingId: {
      id = R.id.me_offline_tabLayout;
      TabLayout meOfflineTabLayout = rootView.findViewById(id);
      if (meOfflineTabLayout == null) {
        break missingId;
      }

      id = R.id.me_offline_view_pager;
      ViewPager2 meOfflineViewPager = rootView.findViewById(id);
      if (meOfflineViewPager == null) {
        break missingId;
      }

      id = R.id.secondary_nav_bar;
      FragmentContainerView secondaryNavBar = rootView.findViewById(id);
      if (secondaryNavBar == null) {
        break missingId;
      }

      id = R.id.the_search_bar;
      SearchView theSearchBar = rootView.findViewById(id);
      if (theSearchBar == null) {
        break missingId;
      }

      return new FragmentMeOfflineBinding((ConstraintLayout) rootView, meOfflineTabLayout,
          meOfflineViewPager, secondaryNavBar, theSearchBar);
    }
    // Reports the first id that failed, in lookup order. If the tab layout is found but the pager
    // is not, id still holds R.id.me_offline_view_pager, and that resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
