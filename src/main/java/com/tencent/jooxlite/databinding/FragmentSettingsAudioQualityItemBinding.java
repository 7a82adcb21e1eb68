/*
 * Binds the audio quality item layout, whose root LinearLayout is also its only bound view, so
 * bind does no child lookup and cannot fail on a missing id.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSettingsAudioQualityItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout audioQuality;

  private FragmentSettingsAudioQualityItemBinding(LinearLayout rootView,
      LinearLayout audioQuality) {
    this.rootView = rootView;
    this.audioQuality = audioQuality;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * getRoot and audioQuality return the same object. A null root throws NullPointerException with
   * the message rootView, and a root that is not a LinearLayout throws ClassCastException.
   */
  public static FragmentSettingsAudioQualityItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout audioQuality = (LinearLayout) rootView;

    return new FragmentSettingsAudioQualityItemBinding((LinearLayout) rootView, audioQuality);
  }

  public static FragmentSettingsAudioQualityItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsAudioQualityItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the item itself, not the parent; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_settings_audio_quality_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
