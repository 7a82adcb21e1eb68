/*
 * Binds the player nav bar layout's back, cast, share and now-playing text views to typed fields.
 * It can be inflated on its own through inflate, or bound from an existing subtree through bind,
 * which is how FragmentPlayerMiniBinding attaches it for its nav_bar view. In both paths bind
 * checks each id in turn and throws a NullPointerException naming the first absent one.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.util.ScrollTextView;

public final class FragmentPlayerNavbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedImageView backButton;

  @NonNull
  public final TrackedImageView castButton;

  @NonNull
  public final TrackedImageView castButton2;

  @NonNull
  public final ScrollTextView playingArtist;

  @NonNull
  public final ScrollTextView playingTitle;

  @NonNull
  public final TrackedImageView shareButton;

  /**
   * Reached only from bind, and only after all six view lookups have found their views.
   */
  private FragmentPlayerNavbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView backButton, @NonNull TrackedImageView castButton,
      @NonNull TrackedImageView castButton2, @NonNull ScrollTextView playingArtist,
      @NonNull ScrollTextView playingTitle, @NonNull TrackedImageView shareButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.castButton = castButton;
    this.castButton2 = castButton2;
    this.playingArtist = playingArtist;
    this.playingTitle = playingTitle;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches afterwards, so that inflate returns the layout's own root, which
    // bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_player_navbar, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When FragmentPlayerMiniBinding calls this, rootView is its nav_bar view. The lookups are then
   * limited to that subtree, and that view must be a ConstraintLayout for the cast in the return.
   */
  @NonNull
  public static FragmentPlayerNavbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      TrackedImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cast_button;
      TrackedImageView castButton = rootView.findViewById(id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.cast_button2;
      TrackedImageView castButton2 = rootView.findViewById(id);
      if (castButton2 == null) {
        break missingId;
      }

      id = R.id.playing_artist;
      ScrollTextView playingArtist = rootView.findViewById(id);
      if (playingArtist == null) {
        break missingId;
      }

      id = R.id.playing_title;
      ScrollTextView playingTitle = rootView.findViewById(id);
      if (playingTitle == null) {
        break missingId;
      }

      id = R.id.share_button;
      TrackedImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // The root itself is never looked up. A root of another class throws ClassCastException
      // here, after all six ids were found.
      return new FragmentPlayerNavbarBinding((ConstraintLayout) rootView, backButton, castButton,
          castButton2, playingArtist, playingTitle, shareButton);
    }
    // The message ends with the failing id's resource name, for example id/cast_button2 when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
