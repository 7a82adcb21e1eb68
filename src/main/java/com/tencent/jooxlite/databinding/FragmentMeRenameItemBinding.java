/*
 * Wraps one fragment_me_rename_item row, rooted in a ConstraintLayout, in six typed fields: two
 * TrackedImageView instances, three TextView instances and an ImageView. Inflation funnels into
 * bind, which resolves the six ids in a fixed order and returns a binding only when all of them
 * are found.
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
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;

public final class FragmentMeRenameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TrackedImageView meItemIcon;

  @NonNull
  public final TrackedImageView meItemImg;

  @NonNull
  public final TextView meItemTitle;

  @NonNull
  public final TextView meSongCount;

  @NonNull
  public final TextView searchDownloadCount;

  @NonNull
  public final ImageView songCountIcon;

  private FragmentMeRenameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView meItemIcon, @NonNull TrackedImageView meItemImg,
      @NonNull TextView meItemTitle, @NonNull TextView meSongCount,
      @NonNull TextView searchDownloadCount, @NonNull ImageView songCountIcon) {
    this.rootView = rootView;
    this.meItemIcon = meItemIcon;
    this.meItemImg = meItemImg;
    this.meItemTitle = meItemTitle;
    this.meSongCount = meSongCount;
    this.searchDownloadCount = searchDownloadCount;
    this.songCountIcon = songCountIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeRenameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeRenameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps any parent's layout params without
    // attaching twice.
    View root = inflater.inflate(R.layout.fragment_me_rename_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeRenameItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.me_item_icon;
      // Two separate ids, me_item_icon and me_item_img, both resolve to TrackedImageView. Swapping
      // them would bind each field to the other view without any error.
      TrackedImageView meItemIcon = rootView.findViewById(id);
      if (meItemIcon == null) {
        break missingId;
      }

      id = R.id.me_item_img;
      TrackedImageView meItemImg = rootView.findViewById(id);
      if (meItemImg == null) {
        break missingId;
      }

      id = R.id.me_item_title;
      TextView meItemTitle = rootView.findViewById(id);
      if (meItemTitle == null) {
        break missingId;
      }

      id = R.id.me_song_count;
      TextView meSongCount = rootView.findViewById(id);
      if (meSongCount == null) {
        break missingId;
      }

      // A missing search_download_count stops the lookups here, and the two ids after it are never
      // checked.
      id = R.id.search_download_count;
      TextView searchDownloadCount = rootView.findViewById(id);
      if (searchDownloadCount == null) {
        break missingId;
      }

      id = R.id.song_count_icon;
      ImageView songCountIcon = rootView.findViewById(id);
      if (songCountIcon == null) {
        break missingId;
      }

      // Only reached when all six lookups return non-null. The root must be a ConstraintLayout, or
      // this cast throws.
      return new FragmentMeRenameItemBinding((ConstraintLayout) rootView, meItemIcon, meItemImg,
          meItemTitle, meSongCount, searchDownloadCount, songCountIcon);
    }
    // For example, if me_song_count is absent, the first three lookups pass, the fourth breaks,
    // and the message names me_song_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
