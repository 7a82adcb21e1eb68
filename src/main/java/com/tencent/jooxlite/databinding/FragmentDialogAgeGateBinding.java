/*
 * Binds R.layout.fragment_dialog_age_gate, whose root is a ScrollView, to twelve typed fields.
 * inflate creates the tree without attaching it, optionally adds it to the parent, then calls
 * bind. bind looks up each view by id and throws on the first one absent. Views named for the
 * error state and for the normal dialog content are all required in the same bind call, so a
 * missing one in either group fails the whole binding.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedButton;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentDialogAgeGateBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ScrollView, so the layout must start with one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView ageGateErrorBody;

  @NonNull
  public final ImageView ageGateErrorImage;

  @NonNull
  public final TrackedTextView btnExitError;

  @NonNull
  public final TrackedTextView btnExitNoConsent;

  @NonNull
  public final TrackedButton btnOk;

  @NonNull
  public final TrackedButton btnOkError;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogHeader;

  @NonNull
  public final TrackedImageView imgTick;

  @NonNull
  public final ConstraintLayout wrapper;

  @NonNull
  public final LinearLayout wrapperDescription;

  @NonNull
  public final ConstraintLayout wrapperError;

  /**
   * Private; every argument reaching it has already passed bind's null checks.
   */
  private FragmentDialogAgeGateBinding(@NonNull ScrollView rootView,
      @NonNull TextView ageGateErrorBody, @NonNull ImageView ageGateErrorImage,
      @NonNull TrackedTextView btnExitError, @NonNull TrackedTextView btnExitNoConsent,
      @NonNull TrackedButton btnOk, @NonNull TrackedButton btnOkError,
      @NonNull TextView dialogDescription, @NonNull TextView dialogHeader,
      @NonNull TrackedImageView imgTick, @NonNull ConstraintLayout wrapper,
      @NonNull LinearLayout wrapperDescription, @NonNull ConstraintLayout wrapperError) {
    this.rootView = rootView;
    this.ageGateErrorBody = ageGateErrorBody;
    this.ageGateErrorImage = ageGateErrorImage;
    this.btnExitError = btnExitError;
    this.btnExitNoConsent = btnExitNoConsent;
    this.btnOk = btnOk;
    this.btnOkError = btnOkError;
    this.dialogDescription = dialogDescription;
    this.dialogHeader = dialogHeader;
    this.imgTick = imgTick;
    this.wrapper = wrapper;
    this.wrapperDescription = wrapperDescription;
    this.wrapperError = wrapperError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAgeGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAgeGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes resolve against
    // that container, while inflate still returns the new view and not the parent.
    View root = inflater.inflate(R.layout.fragment_dialog_age_gate, parent, false);
    // Only valid with a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAgeGateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // On a miss, break exits here with id naming the absent view. The return inside the block is
    // the only other way out, so the lines after it run only on failure.
    missingId: {
      id = R.id.age_gate_error_body;
      TextView ageGateErrorBody = rootView.findViewById(id);
      if (ageGateErrorBody == null) {
        break missingId;
      }

      id = R.id.age_gate_error_image;
      ImageView ageGateErrorImage = rootView.findViewById(id);
      if (ageGateErrorImage == null) {
        break missingId;
      }

      id = R.id.btnExitError;
      TrackedTextView btnExitError = rootView.findViewById(id);
      if (btnExitError == null) {
        break missingId;
      }

      id = R.id.btnExitNoConsent;
      TrackedTextView btnExitNoConsent = rootView.findViewById(id);
      if (btnExitNoConsent == null) {
        break missingId;
      }

      // R.id.btnOk is a single id constant that other layouts use too. The local's declared type,
      // TrackedButton, decides the cast that findViewById's result receives.
      id = R.id.btnOk;
      TrackedButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnOkError;
      TrackedButton btnOkError = rootView.findViewById(id);
      if (btnOkError == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = rootView.findViewById(id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      TextView dialogHeader = rootView.findViewById(id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.imgTick;
      TrackedImageView imgTick = rootView.findViewById(id);
      if (imgTick == null) {
        break missingId;
      }

      // R.id.wrapper also names views in other layouts, but here it must be a ConstraintLayout. A
      // different view type at this id throws ClassCastException at this assignment instead of
      // breaking to the error path.
      id = R.id.wrapper;
      ConstraintLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperDescription;
      LinearLayout wrapperDescription = rootView.findViewById(id);
      if (wrapperDescription == null) {
        break missingId;
      }

      // This id is underscore-styled while most of its neighbours are camelCase, yet the field is
      // still wrapperError, so match ids to the XML rather than to the field names.
      id = R.id.wrapper_error;
      ConstraintLayout wrapperError = rootView.findViewById(id);
      if (wrapperError == null) {
        break missingId;
      }

      // The ScrollView cast fails with ClassCastException if the view passed to bind is another
      // type, even when all twelve children exist.
      return new FragmentDialogAgeGateBinding((ScrollView) rootView, ageGateErrorBody,
          ageGateErrorImage, btnExitError, btnExitNoConsent, btnOk, btnOkError, dialogDescription,
          dialogHeader, imgTick, wrapper, wrapperDescription, wrapperError);
    }
    // getResourceName gives the full name, ending in id/imgTick when that view is the missing one,
    // so the exception says which view it was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
