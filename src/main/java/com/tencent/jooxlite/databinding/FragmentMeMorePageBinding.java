/*
 * Binds the fragment_me_more_page layout to six typed child views plus its ConstraintLayout root.
 * inflate builds the tree and passes the root to bind. bind resolves each id in declaration order
 * and constructs the binding once all six are found; the first missing id aborts with a
 * NullPointerException naming it. Every field comes from a lookup; the root is used only as
 * rootView.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

/**
 * All fields are final and set once by the private constructor, so a binding never changes after
 * bind returns.
 */
public final class FragmentMeMorePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedImageView backButton;

  @NonNull
  public final RelativeLayout emptyStateOffline;

  @NonNull
  public final NestedScrollView fragmentScrollview;

  @NonNull
  public final RecyclerView meMoreRc;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final TextView txtPageTitle;

  private FragmentMeMorePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView backButton, @NonNull RelativeLayout emptyStateOffline,
      @NonNull NestedScrollView fragmentScrollview, @NonNull RecyclerView meMoreRc,
      @NonNull RelativeLayout navBar, @NonNull TextView txtPageTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyStateOffline = emptyStateOffline;
    this.fragmentScrollview = fragmentScrollview;
    this.meMoreRc = meMoreRc;
    this.navBar = navBar;
    this.txtPageTitle = txtPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeMorePageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeMorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_me_more_page, parent, false);
    // Requires parent to be non-null when true; addView is called on it directly, after inflating
    // with attach false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeMorePageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block so its id can be reported.
    int id;
    // Lookups stop at the first miss; with both fragment_scrollview and nav_bar absent,
    // fragment_scrollview is the one reported since it is checked earlier.
    missingId: {
      id = R.id.back_button;
      TrackedImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_state_offline;
      RelativeLayout emptyStateOffline = rootView.findViewById(id);
      if (emptyStateOffline == null) {
        break missingId;
      }

      id = R.id.fragment_scrollview;
      NestedScrollView fragmentScrollview = rootView.findViewById(id);
      if (fragmentScrollview == null) {
        break missingId;
      }

      id = R.id.me_more_rc;
      RecyclerView meMoreRc = rootView.findViewById(id);
      if (meMoreRc == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.txtPageTitle;
      TextView txtPageTitle = rootView.findViewById(id);
      if (txtPageTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a root of another class fails with
      // ClassCastException only when all six children exist.
      return new FragmentMeMorePageBinding((ConstraintLayout) rootView, backButton,
          emptyStateOffline, fragmentScrollview, meMoreRc, navBar, txtPageTitle);
    }
    // getResourceName converts the stored id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
