/*
 * Gives typed access to the views of the fragment_search_artist layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout, optionally adding it to a parent, or pass
 * an existing view tree to bind. bind looks up four children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. The header is a TrackedConstraintLayout
 * and the list is a RecyclerView.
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

public final class FragmentSearchArtistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedConstraintLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView searchArtistRv;

  @NonNull
  public final ImageView textArrow;

  private FragmentSearchArtistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedConstraintLayout header, @NonNull TextView headerText,
      @NonNull RecyclerView searchArtistRv, @NonNull ImageView textArrow) {
    this.rootView = rootView;
    this.header = header;
    this.headerText = headerText;
    this.searchArtistRv = searchArtistRv;
    this.textArrow = textArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With a non-null parent it still derives layout params
    // from it, and addView below attaches the view when requested.
    View root = inflater.inflate(R.layout.fragment_search_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchArtistBinding bind(@NonNull View rootView) {
    // Holds the last ID tried; it survives the break so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.header;
      // Each cast assumes the layout declares that type; a view of a different class with this ID
      // fails with a ClassCastException instead of reaching the null check.
      TrackedConstraintLayout header = (TrackedConstraintLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.search_artist_rv;
      RecyclerView searchArtistRv = (RecyclerView) rootView.findViewById(id);
      if (searchArtistRv == null) {
        break missingId;
      }

      id = R.id.text_arrow;
      ImageView textArrow = (ImageView) rootView.findViewById(id);
      if (textArrow == null) {
        break missingId;
      }

      return new FragmentSearchArtistBinding((ConstraintLayout) rootView, header, headerText,
          searchArtistRv, textArrow);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
