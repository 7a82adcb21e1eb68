/*
 * Binds the fragment_webview layout: a ConstraintLayout root holding a WebView and an included
 * navigation bar whose own views are bound by FragmentNavbarSecondaryBinding. inflate builds the
 * tree and passes the root to bind, which resolves nav_bar first, binds it as a nested holder and
 * then finds the WebView.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentWebviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested holder for the included bar; its views are reached through it, not through fields of
   * this class.
   */
  public final FragmentNavbarSecondaryBinding navBar;

  public final WebView webview;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentNavbarSecondaryBinding navBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.nav_bar;
      // Looked up as a plain View because only its presence is checked here; the nested bind does
      // the typed lookups inside it.
      View navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }
      // Exceptions from the nested bind pass through unchanged; if the WebView lookup below then
      // fails, this nested holder is discarded.
      FragmentNavbarSecondaryBinding binding_navBar = FragmentNavbarSecondaryBinding.bind(navBar);

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((ConstraintLayout) rootView, binding_navBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
