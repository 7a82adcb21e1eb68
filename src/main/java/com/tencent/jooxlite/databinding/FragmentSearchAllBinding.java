/*
 * Gives typed access to the views of the fragment_search_all layout. The inflate overloads build
 * the view tree and pass it to bind. bind finds each required child by ID and throws a
 * NullPointerException naming the first one it cannot find. The root scroll view is held twice, as
 * rootView and as searchAll.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSearchAllBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  /**
   * Same object as rootView; bind reuses the root instead of searching for it.
   */
  @NonNull
  public final NestedScrollView searchAll;

  @NonNull
  public final LinearLayout searchAllInner;

  private FragmentSearchAllBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull NestedScrollView searchAll, @NonNull LinearLayout searchAllInner) {
    this.rootView = rootView;
    this.header = header;
    this.headerText = headerText;
    this.searchAll = searchAll;
    this.searchAllInner = searchAllInner;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAllBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break out of the labelled block leaves the missing
    // view's ID for the message.
    int id;
    missingId: {
      id = R.id.header;
      RelativeLayout header = (RelativeLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      // The root needs no lookup and no null check, but a root of another type fails here with a
      // ClassCastException.
      NestedScrollView searchAll = (NestedScrollView) rootView;

      id = R.id.search_all_inner;
      LinearLayout searchAllInner = (LinearLayout) rootView.findViewById(id);
      if (searchAllInner == null) {
        break missingId;
      }

      return new FragmentSearchAllBinding((NestedScrollView) rootView, header, headerText,
          searchAll, searchAllInner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
