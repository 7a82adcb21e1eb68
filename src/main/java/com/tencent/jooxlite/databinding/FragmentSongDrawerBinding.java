/*
 * Binds the fragment_song_drawer layout: five image-and-text pairs built from the app's tracked
 * widgets, four plain divider views, and a ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind looks up all fourteen children one after another and either builds the
 * binding from them or throws at the first one that is absent. Callers then use the public final
 * fields directly. Because the fields never change after construction, the binding always points
 * at the same views as long as it is kept.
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
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentSongDrawerBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each action has an image and a text view with matching ids, which differ only in their _img or
   * _txt ending. Both halves of a pair are required, so a layout that drops only the text of a
   * pair still fails binding.
   */
  @NonNull
  public final TrackedImageView albumButtonImg;

  @NonNull
  public final TrackedTextView albumButtonTxt;

  @NonNull
  public final TrackedImageView artistButtonImg;

  @NonNull
  public final TrackedTextView artistButtonTxt;

  /**
   * The dividers are typed as plain View. Any widget with these ids satisfies the lookup, and no
   * cast can fail for them.
   */
  @NonNull
  public final View dividerLineFour;

  @NonNull
  public final View dividerLineOne;

  @NonNull
  public final View dividerLineThree;

  @NonNull
  public final View dividerLineTwo;

  @NonNull
  public final TrackedImageView downloadButtonImg;

  @NonNull
  public final TrackedTextView downloadButtonTxt;

  @NonNull
  public final TrackedImageView shareButtonImg;

  @NonNull
  public final TrackedTextView shareButtonTxt;

  @NonNull
  public final TrackedImageView starButtonImg;

  @NonNull
  public final TrackedTextView starButtonTxt;

  /**
   * Private, so the only way to get a binding is through bind, which guarantees that every
   * argument is non-null.
   */
  private FragmentSongDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TrackedImageView albumButtonImg, @NonNull TrackedTextView albumButtonTxt,
      @NonNull TrackedImageView artistButtonImg, @NonNull TrackedTextView artistButtonTxt,
      @NonNull View dividerLineFour, @NonNull View dividerLineOne, @NonNull View dividerLineThree,
      @NonNull View dividerLineTwo, @NonNull TrackedImageView downloadButtonImg,
      @NonNull TrackedTextView downloadButtonTxt, @NonNull TrackedImageView shareButtonImg,
      @NonNull TrackedTextView shareButtonTxt, @NonNull TrackedImageView starButtonImg,
      @NonNull TrackedTextView starButtonTxt) {
    this.rootView = rootView;
    this.albumButtonImg = albumButtonImg;
    this.albumButtonTxt = albumButtonTxt;
    this.artistButtonImg = artistButtonImg;
    this.artistButtonTxt = artistButtonTxt;
    this.dividerLineFour = dividerLineFour;
    this.dividerLineOne = dividerLineOne;
    this.dividerLineThree = dividerLineThree;
    this.dividerLineTwo = dividerLineTwo;
    this.downloadButtonImg = downloadButtonImg;
    this.downloadButtonTxt = downloadButtonTxt;
    this.shareButtonImg = shareButtonImg;
    this.shareButtonTxt = shareButtonTxt;
    this.starButtonImg = starButtonImg;
    this.starButtonTxt = starButtonTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with false, so the root gets no parent-derived layout params and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentSongDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params. Attaching is done separately below, so
    // the inflater returns the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_song_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order the fields are declared, from album through star. If, say,
   * divider_line_two and star_button_txt are both missing, the exception names divider_line_two,
   * because the block exits at the first null.
   */
  @NonNull
  public static FragmentSongDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_button_img;
      // The assignment casts the generic findViewById result, so a view of the wrong type under
      // this id throws ClassCastException rather than breaking to the missing-id path.
      TrackedImageView albumButtonImg = rootView.findViewById(id);
      if (albumButtonImg == null) {
        break missingId;
      }

      id = R.id.album_button_txt;
      TrackedTextView albumButtonTxt = rootView.findViewById(id);
      if (albumButtonTxt == null) {
        break missingId;
      }

      id = R.id.artist_button_img;
      TrackedImageView artistButtonImg = rootView.findViewById(id);
      if (artistButtonImg == null) {
        break missingId;
      }

      id = R.id.artist_button_txt;
      TrackedTextView artistButtonTxt = rootView.findViewById(id);
      if (artistButtonTxt == null) {
        break missingId;
      }

      id = R.id.divider_line_four;
      View dividerLineFour = rootView.findViewById(id);
      if (dividerLineFour == null) {
        break missingId;
      }

      id = R.id.divider_line_one;
      View dividerLineOne = rootView.findViewById(id);
      if (dividerLineOne == null) {
        break missingId;
      }

      id = R.id.divider_line_three;
      View dividerLineThree = rootView.findViewById(id);
      if (dividerLineThree == null) {
        break missingId;
      }

      id = R.id.divider_line_two;
      View dividerLineTwo = rootView.findViewById(id);
      if (dividerLineTwo == null) {
        break missingId;
      }

      id = R.id.download_button_img;
      TrackedImageView downloadButtonImg = rootView.findViewById(id);
      if (downloadButtonImg == null) {
        break missingId;
      }

      id = R.id.download_button_txt;
      TrackedTextView downloadButtonTxt = rootView.findViewById(id);
      if (downloadButtonTxt == null) {
        break missingId;
      }

      id = R.id.share_button_img;
      TrackedImageView shareButtonImg = rootView.findViewById(id);
      if (shareButtonImg == null) {
        break missingId;
      }

      id = R.id.share_button_txt;
      TrackedTextView shareButtonTxt = rootView.findViewById(id);
      if (shareButtonTxt == null) {
        break missingId;
      }

      id = R.id.star_button_img;
      TrackedImageView starButtonImg = rootView.findViewById(id);
      if (starButtonImg == null) {
        break missingId;
      }

      id = R.id.star_button_txt;
      TrackedTextView starButtonTxt = rootView.findViewById(id);
      if (starButtonTxt == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups returned non-null views. The root cast
      // still throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSongDrawerBinding((ConstraintLayout) rootView, albumButtonImg,
          albumButtonTxt, artistButtonImg, artistButtonTxt, dividerLineFour, dividerLineOne,
          dividerLineThree, dividerLineTwo, downloadButtonImg, downloadButtonTxt, shareButtonImg,
          shareButtonTxt, starButtonImg, starButtonTxt);
    }
    // getResources is read from the bound view itself, so the id name is resolved against that
    // view's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
