/*
 * Binds the select-song drawer layout, whose root is a CoordinatorLayout, to four typed child
 * references. Both inflate overloads funnel into bind. bind looks up each child by id in order and
 * either builds the holder or throws a NullPointerException naming the first id it could not find.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;

public final class FragmentSelectSongDrawerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind requires the layout root to be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final RecyclerView customPlaylistView;

  @NonNull
  public final RelativeLayout emptyStateOffline;

  @NonNull
  public final TrackedButton newPlaylistButton;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private FragmentSelectSongDrawerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull RecyclerView customPlaylistView,
      @NonNull RelativeLayout emptyStateOffline, @NonNull TrackedButton newPlaylistButton) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.customPlaylistView = customPlaylistView;
    this.emptyStateOffline = emptyStateOffline;
    this.newPlaylistButton = newPlaylistButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSongDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSongDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root itself.
    // Attaching, when asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_song_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSongDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks here with id left at the missing view, so bind never builds a partly
    // filled holder. Example: with custom_playlist_view absent, bottomSheet resolves, the second
    // lookup returns null, and custom_playlist_view is the name reported.
    missingId: {
      id = R.id.bottomSheet;
      NestedScrollView bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.custom_playlist_view;
      RecyclerView customPlaylistView = rootView.findViewById(id);
      if (customPlaylistView == null) {
        break missingId;
      }

      id = R.id.empty_state_offline;
      RelativeLayout emptyStateOffline = rootView.findViewById(id);
      if (emptyStateOffline == null) {
        break missingId;
      }

      id = R.id.new_playlist_button;
      TrackedButton newPlaylistButton = rootView.findViewById(id);
      if (newPlaylistButton == null) {
        break missingId;
      }

      // Cast happens only after all four children were found, and fails if the root is not a
      // CoordinatorLayout.
      return new FragmentSelectSongDrawerBinding((CoordinatorLayout) rootView, bottomSheet,
          customPlaylistView, emptyStateOffline, newPlaylistButton);
    }
    // Converts the integer id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
