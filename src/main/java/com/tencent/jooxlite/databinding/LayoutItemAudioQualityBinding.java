/*
 * Binds the layout_item_audio_quality layout, a ConstraintLayout holding two text views and two
 * image views, into one holder. Either inflate overload builds the tree and calls bind, or bind
 * can be called on a root inflated elsewhere. bind checks description, name, selected_icon and
 * vip_icon in that order and throws, naming the first one that is absent.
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

public final class LayoutItemAudioQualityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  public final TextView name;

  public final ImageView selectedIcon;

  public final ImageView vipIcon;

  private LayoutItemAudioQualityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView name, @NonNull ImageView selectedIcon,
      @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.description = description;
    this.name = name;
    this.selectedIcon = selectedIcon;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAudioQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAudioQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only resolves layout parameters here. Attaching is left to the check
    // below, which calls addView on parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_audio_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAudioQualityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // Example: if description is found but name is missing, id equals R.id.name at the break and
      // the exception message ends with that id's resource name.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      ImageView selectedIcon = rootView.findViewById(id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = rootView.findViewById(id);
      if (vipIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if this layout's root is not a ConstraintLayout.
      return new LayoutItemAudioQualityBinding((ConstraintLayout) rootView, description, name,
          selectedIcon, vipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
