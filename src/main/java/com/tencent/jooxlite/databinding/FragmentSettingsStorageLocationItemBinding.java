/*
 * Binds one fragment_settings_storage_location_item row: a tick image, four text views, and the
 * root ConstraintLayout, which is also exposed as saveToDevice. inflate builds the tree and bind
 * fills the fields. bind makes five id lookups, and the first absent view ends it with an
 * exception naming that id. Callers therefore get either every field set or no binding at all.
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

public final class FragmentSettingsStorageLocationItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTick;

  /**
   * This field is the same object as rootView, so it and getRoot() return one view. Any change
   * made through either one shows in both.
   */
  @NonNull
  public final ConstraintLayout saveToDevice;

  @NonNull
  public final TextView tvRecommendedLabel;

  @NonNull
  public final TextView txtSaveToPhone;

  @NonNull
  public final TextView txtSaveToPhoneMessage;

  @NonNull
  public final TextView txtShowpath;

  private FragmentSettingsStorageLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTick, @NonNull ConstraintLayout saveToDevice,
      @NonNull TextView tvRecommendedLabel, @NonNull TextView txtSaveToPhone,
      @NonNull TextView txtSaveToPhoneMessage, @NonNull TextView txtShowpath) {
    this.rootView = rootView;
    this.imgTick = imgTick;
    this.saveToDevice = saveToDevice;
    this.tvRecommendedLabel = tvRecommendedLabel;
    this.txtSaveToPhone = txtSaveToPhone;
    this.txtSaveToPhoneMessage = txtSaveToPhoneMessage;
    this.txtShowpath = txtShowpath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsStorageLocationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsStorageLocationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_storage_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsStorageLocationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup decides the message when several views are missing. For example, if
      // imgTick and txtShowpath are both gone, only imgTick is named.
      id = R.id.imgTick;
      ImageView imgTick = rootView.findViewById(id);
      if (imgTick == null) {
        break missingId;
      }

      // The root is taken as saveToDevice rather than searched for, so it has no null check and
      // cannot cause the missing-view error. If it is not a ConstraintLayout, this cast throws
      // ClassCastException before any later lookup runs.
      ConstraintLayout saveToDevice = (ConstraintLayout) rootView;

      id = R.id.tvRecommendedLabel;
      TextView tvRecommendedLabel = rootView.findViewById(id);
      if (tvRecommendedLabel == null) {
        break missingId;
      }

      id = R.id.txtSave_to_phone;
      TextView txtSaveToPhone = rootView.findViewById(id);
      if (txtSaveToPhone == null) {
        break missingId;
      }

      id = R.id.txtSave_to_phone_message;
      TextView txtSaveToPhoneMessage = rootView.findViewById(id);
      if (txtSaveToPhoneMessage == null) {
        break missingId;
      }

      id = R.id.txtShowpath;
      TextView txtShowpath = rootView.findViewById(id);
      if (txtShowpath == null) {
        break missingId;
      }

      return new FragmentSettingsStorageLocationItemBinding((ConstraintLayout) rootView, imgTick,
          saveToDevice, tvRecommendedLabel, txtSaveToPhone, txtSaveToPhoneMessage, txtShowpath);
    }
    // id here is whichever of the five looked-up ids broke out of the block above. The id of
    // saveToDevice can never reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
