/*
 * Turns the playlist-editing layout into a set of typed, final view references. Either inflate
 * overload builds the tree from R.layout.fragment_me_edit_playlist and passes its root to bind.
 * bind resolves each required child by id in a fixed order and calls the private constructor only
 * once all of them are found. The first id that finds no view stops binding with a
 * NullPointerException naming that resource, so any instance that exists holds a non-null
 * reference in every field.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentMeEditPlaylistBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; bind also stores this same object in
   * deleteWrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedButton addSongsBigButton;

  @NonNull
  public final TrackedImageView backButton;

  @NonNull
  public final RecyclerView deleteRc;

  /**
   * Not found by id: bind assigns the root view here, so deleteWrapper and getRoot() are the same
   * object for every instance.
   */
  @NonNull
  public final ConstraintLayout deleteWrapper;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView descriptionWord;

  @NonNull
  public final TrackedImageView editButton;

  @NonNull
  public final RelativeLayout navBar;

  @NonNull
  public final NestedScrollView songSv;

  @NonNull
  public final EditText title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView titleWord;

  @NonNull
  public final TextView txtPageTitle;

  @NonNull
  public final TrackedTextView txtSave;

  /**
   * Called only from bind, after every lookup has succeeded; it copies references and performs no
   * checks of its own.
   */
  private FragmentMeEditPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedButton addSongsBigButton, @NonNull TrackedImageView backButton,
      @NonNull RecyclerView deleteRc, @NonNull ConstraintLayout deleteWrapper,
      @NonNull EditText description, @NonNull TextView descriptionWord,
      @NonNull TrackedImageView editButton, @NonNull RelativeLayout navBar,
      @NonNull NestedScrollView songSv, @NonNull EditText title,
      @NonNull LinearLayout titleContainer, @NonNull TextView titleWord,
      @NonNull TextView txtPageTitle, @NonNull TrackedTextView txtSave) {
    this.rootView = rootView;
    this.addSongsBigButton = addSongsBigButton;
    this.backButton = backButton;
    this.deleteRc = deleteRc;
    this.deleteWrapper = deleteWrapper;
    this.description = description;
    this.descriptionWord = descriptionWord;
    this.editButton = editButton;
    this.navBar = navBar;
    this.songSv = songSv;
    this.title = title;
    this.titleContainer = titleContainer;
    this.titleWord = titleWord;
    this.txtPageTitle = txtPageTitle;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeEditPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached and its XML layout attributes get no
    // parent-generated layout params; the caller adds it wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeEditPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_me_edit_playlist, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeEditPlaylistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block so its id can be reported.
    int id;
    // Lookups run in the order below and stop at the first miss; with both back_button and title
    // absent, for example, only back_button is named in the message.
    missingId: {
      id = R.id.add_songs_big_button;
      // findViewById checks rootView itself and then its descendants; its generic result is cast
      // on assignment, so a view of another class under this id fails with ClassCastException
      // rather than the missing-view error.
      TrackedButton addSongsBigButton = rootView.findViewById(id);
      if (addSongsBigButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      TrackedImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.delete_rc;
      RecyclerView deleteRc = rootView.findViewById(id);
      if (deleteRc == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break to missingId; a root that is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout deleteWrapper = (ConstraintLayout) rootView;

      id = R.id.description;
      EditText description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_word;
      TextView descriptionWord = rootView.findViewById(id);
      if (descriptionWord == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TrackedImageView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.song_sv;
      NestedScrollView songSv = rootView.findViewById(id);
      if (songSv == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_word;
      TextView titleWord = rootView.findViewById(id);
      if (titleWord == null) {
        break missingId;
      }

      id = R.id.txtPageTitle;
      TextView txtPageTitle = rootView.findViewById(id);
      if (txtPageTitle == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TrackedTextView txtSave = rootView.findViewById(id);
      if (txtSave == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the root is cast a second time for
      // the rootView field.
      return new FragmentMeEditPlaylistBinding((ConstraintLayout) rootView, addSongsBigButton,
          backButton, deleteRc, deleteWrapper, description, descriptionWord, editButton, navBar,
          songSv, title, titleContainer, titleWord, txtPageTitle, txtSave);
    }
    // id still holds the value of the failed lookup; getResourceName renders it as a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
