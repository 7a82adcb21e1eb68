/*
 * Binds the player playlist drawer layout's header text and list to typed fields, either through
 * inflate or through bind on an existing root. bind stops with a NullPointerException naming the
 * first of the two ids it cannot find.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentPlayerPlaylistDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView playerPlaylistHeader;

  @NonNull
  public final RecyclerView playerPlaylistRc;

  private FragmentPlayerPlaylistDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playerPlaylistHeader, @NonNull RecyclerView playerPlaylistRc) {
    this.rootView = rootView;
    this.playerPlaylistHeader = playerPlaylistHeader;
    this.playerPlaylistRc = playerPlaylistRc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerPlaylistDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerPlaylistDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards, so bind receives the inflated root
    // rather than the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_playlist_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the header before the list, so if both are absent the message names
   * player_playlist_header.
   */
  @NonNull
  public static FragmentPlayerPlaylistDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.player_playlist_header;
      TextView playerPlaylistHeader = rootView.findViewById(id);
      if (playerPlaylistHeader == null) {
        break missingId;
      }

      id = R.id.player_playlist_rc;
      RecyclerView playerPlaylistRc = rootView.findViewById(id);
      if (playerPlaylistRc == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a root of another
      // class fails here with ClassCastException.
      return new FragmentPlayerPlaylistDrawerBinding((ConstraintLayout) rootView,
          playerPlaylistHeader, playerPlaylistRc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
