/*
 * Wraps the audio quality header layout so callers get its root LinearLayout and the header
 * TextView as typed fields. Both inflate overloads inflate the layout and hand the new root to
 * bind, which looks the header up once and throws if it is absent. Callers may also call bind
 * directly on a view they inflated themselves.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSettingsAudioQualityHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView audioQualityHeader;

  private FragmentSettingsAudioQualityHeaderBinding(LinearLayout rootView,
      TextView audioQualityHeader) {
    this.rootView = rootView;
    this.audioQualityHeader = audioQualityHeader;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout only after the lookup succeeds, so a root of another type
   * throws ClassCastException even when the header exists.
   */
  public static FragmentSettingsAudioQualityHeaderBinding bind(View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      TextView audioQualityHeader = rootView.findViewById(R.id.audio_quality_header);
      if (audioQualityHeader == null) {
        id = R.id.audio_quality_header;
        break missingId;
      }

      return new FragmentSettingsAudioQualityHeaderBinding((LinearLayout) rootView,
          audioQualityHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentSettingsAudioQualityHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsAudioQualityHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs; the parent still shapes layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_settings_audio_quality_header, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }
}
