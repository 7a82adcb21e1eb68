/*
 * Gives typed access to the views of the fragment_search_playlist layout: a ConstraintLayout root
 * with a tracked header, its text and arrow, and a RecyclerView. It mirrors
 * FragmentSearchArtistBinding with a different layout and list ID. bind finds the four children in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentSearchPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedConstraintLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView searchPlaylistRv;

  @NonNull
  public final ImageView textArrow;

  private FragmentSearchPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedConstraintLayout header, @NonNull TextView headerText,
      @NonNull RecyclerView searchPlaylistRv, @NonNull ImageView textArrow) {
    this.rootView = rootView;
    this.header = header;
    this.headerText = headerText;
    this.searchPlaylistRv = searchPlaylistRv;
    this.textArrow = textArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; with attachToParent true the view is added by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPlaylistBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so that, after a break, the message names the missing view.
    int id;
    missingId: {
      id = R.id.header;
      TrackedConstraintLayout header = (TrackedConstraintLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.search_playlist_rv;
      RecyclerView searchPlaylistRv = (RecyclerView) rootView.findViewById(id);
      if (searchPlaylistRv == null) {
        break missingId;
      }

      id = R.id.text_arrow;
      // If both search_playlist_rv and text_arrow are missing, the error names search_playlist_rv,
      // the earlier lookup.
      ImageView textArrow = (ImageView) rootView.findViewById(id);
      if (textArrow == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException when the layout root is not a
      // ConstraintLayout.
      return new FragmentSearchPlaylistBinding((ConstraintLayout) rootView, header, headerText,
          searchPlaylistRv, textArrow);
    }
    // Uses the resource name of the failed ID in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
