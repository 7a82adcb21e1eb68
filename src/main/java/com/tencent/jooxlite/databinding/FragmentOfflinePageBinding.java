/*
 * Wraps the offline page layout, exposing its back button, data-saver image, two guidelines, a
 * line view, two tracked text views and a page title as typed fields. inflate builds the tree,
 * optionally adds it to a parent, and hands it to bind. bind checks all eight children in field
 * order. It either builds the holder around the ConstraintLayout root or throws, naming the first
 * id it could not find.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedImageView;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentOfflinePageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedImageView backButton;

  public final ImageView dataSaver;

  public final Guideline guideline;

  public final Guideline guideline2;

  public final View horizontalLine;

  public final TrackedTextView offlineDescription;

  public final TrackedTextView offlineTitle;

  public final TextView txtPageTitle;

  private FragmentOfflinePageBinding(ConstraintLayout rootView, TrackedImageView backButton,
      ImageView dataSaver, Guideline guideline, Guideline guideline2, View horizontalLine,
      TrackedTextView offlineDescription, TrackedTextView offlineTitle, TextView txtPageTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dataSaver = dataSaver;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.horizontalLine = horizontalLine;
    this.offlineDescription = offlineDescription;
    this.offlineTitle = offlineTitle;
    this.txtPageTitle = txtPageTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOfflinePageBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left unattached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  public static FragmentOfflinePageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here, so the addView below is the only attach step. The parent still
    // lets the inflater produce fitting layout params, and a null parent with attachToParent true
    // fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_offline_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOfflinePageBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every lookup sets id before searching, so when a null result breaks out of this block, the
    // message names exactly the view that is missing. For example, a layout lacking guideline2
    // reports that id even though back_button, data_saver and guideline were found.
    missingId: {
      id = R.id.back_button;
      TrackedImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.data_saver;
      ImageView dataSaver = rootView.findViewById(id);
      if (dataSaver == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.offline_description;
      TrackedTextView offlineDescription = rootView.findViewById(id);
      if (offlineDescription == null) {
        break missingId;
      }

      id = R.id.offline_title;
      TrackedTextView offlineTitle = rootView.findViewById(id);
      if (offlineTitle == null) {
        break missingId;
      }

      id = R.id.txtPageTitle;
      TextView txtPageTitle = rootView.findViewById(id);
      if (txtPageTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException when bind is
      // given any other view.
      return new FragmentOfflinePageBinding((ConstraintLayout) rootView, backButton, dataSaver,
          guideline, guideline2, horizontalLine, offlineDescription, offlineTitle, txtPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
