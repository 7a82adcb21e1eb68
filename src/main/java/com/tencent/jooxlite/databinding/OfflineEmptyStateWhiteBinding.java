/*
 * Binds the offline_empty_state_white layout into a holder with the same four fields, ids and
 * types as OfflineEmptyStateBinding; only the layout that is inflated differs. inflate builds the
 * tree detached, optionally attaches it and calls bind. bind checks guideline, guideline2,
 * imageView5 and textView6 in that order and throws for the first missing id.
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
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class OfflineEmptyStateWhiteBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Both offline holders require identical ids and the same root type, so either bind accepts a
   * root inflated from either layout; the class chosen only decides which layout inflate uses.
   */
  public final Guideline guideline;

  public final Guideline guideline2;

  public final ImageView imageView5;

  public final TextView textView6;

  private OfflineEmptyStateWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView imageView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageView5 = imageView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineEmptyStateWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineEmptyStateWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the parent only supplies layout parameters; a true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.offline_empty_state_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineEmptyStateWhiteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Example: with guideline present and guideline2 absent, the block exits with id set to
      // R.id.guideline2, and imageView5 and textView6 are never looked up.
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

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      return new OfflineEmptyStateWhiteBinding((ConstraintLayout) rootView, guideline, guideline2,
          imageView5, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
