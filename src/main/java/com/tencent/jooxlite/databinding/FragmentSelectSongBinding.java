/*
 * Binds the select-song screen layout to typed references for eleven of its child views. inflate
 * builds the view tree from R.layout.fragment_select_song and passes it to bind. bind looks up
 * each child by id and returns a holder whose getRoot is the top ConstraintLayout. Callers can use
 * either inflate overload, or pass an existing tree straight to bind. Every path ends in bind, so
 * a layout missing any listed id fails the same way, with a NullPointerException that names that
 * id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedConstraintLayout;

public final class FragmentSelectSongBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reachable only through getRoot; bind casts the passed
   * view to ConstraintLayout, so a root of another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedButton addButton;

  @NonNull
  public final TrackedConstraintLayout allLayout;

  @NonNull
  public final ImageView allSelector;

  @NonNull
  public final TrackedButton deleteButton;

  @NonNull
  public final TrackedButton downloadButton;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final ImageView imgTick;

  @NonNull
  public final NestedScrollView selectScrollview;

  @NonNull
  public final FlexboxLayout selectSongButtons;

  @NonNull
  public final RecyclerView selectSongsHolder;

  @NonNull
  public final TextView textView5;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentSelectSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedButton addButton, @NonNull TrackedConstraintLayout allLayout,
      @NonNull ImageView allSelector, @NonNull TrackedButton deleteButton,
      @NonNull TrackedButton downloadButton, @NonNull RelativeLayout feedbackLayout,
      @NonNull ImageView imgTick, @NonNull NestedScrollView selectScrollview,
      @NonNull FlexboxLayout selectSongButtons, @NonNull RecyclerView selectSongsHolder,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.allLayout = allLayout;
    this.allSelector = allSelector;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.feedbackLayout = feedbackLayout;
    this.imgTick = imgTick;
    this.selectScrollview = selectScrollview;
    this.selectSongButtons = selectSongButtons;
    this.selectSongsHolder = selectSongsHolder;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller wants the view attached. The parent
    // still supplies layout params, and inflate then returns the inflated root rather than the
    // parent, which is the view bind must start from.
    View root = inflater.inflate(R.layout.fragment_select_song, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSongBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so control skips the constructor and reaches the throw below. Example: if all_layout is
    // absent, add_button resolves, id becomes R.id.all_layout, findViewById returns null, and that
    // id is reported.
    missingId: {
      id = R.id.add_button;
      // findViewById searches rootView and all its descendants, so a match on the root itself also
      // counts.
      TrackedButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.all_layout;
      TrackedConstraintLayout allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.all_selector;
      ImageView allSelector = rootView.findViewById(id);
      if (allSelector == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TrackedButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      TrackedButton downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      RelativeLayout feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.imgTick;
      ImageView imgTick = rootView.findViewById(id);
      if (imgTick == null) {
        break missingId;
      }

      id = R.id.selectScrollview;
      NestedScrollView selectScrollview = rootView.findViewById(id);
      if (selectScrollview == null) {
        break missingId;
      }

      id = R.id.select_song_buttons;
      FlexboxLayout selectSongButtons = rootView.findViewById(id);
      if (selectSongButtons == null) {
        break missingId;
      }

      id = R.id.select_songs_holder;
      RecyclerView selectSongsHolder = rootView.findViewById(id);
      if (selectSongsHolder == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentSelectSongBinding((ConstraintLayout) rootView, addButton, allLayout,
          allSelector, deleteButton, downloadButton, feedbackLayout, imgTick, selectScrollview,
          selectSongButtons, selectSongsHolder, textView5);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
