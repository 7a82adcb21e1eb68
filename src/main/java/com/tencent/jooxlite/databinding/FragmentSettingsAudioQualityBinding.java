/*
 * Binds the audio-quality settings layout, with a ConstraintLayout root, to its RecyclerView and a
 * FragmentContainerView. Both inflate overloads end in bind. bind returns the holder only when
 * both ids are found, and otherwise throws a NullPointerException naming the missing one.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

public final class FragmentSettingsAudioQualityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView audioSettingsRc;

  @NonNull
  public final FragmentContainerView navBar;

  private FragmentSettingsAudioQualityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView audioSettingsRc, @NonNull FragmentContainerView navBar) {
    this.rootView = rootView;
    this.audioSettingsRc = audioSettingsRc;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAudioQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAudioQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so inflate returns the layout root for bind; attaching on the next
    // line requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_audio_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAudioQualityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // audio_settings_rc is checked before nav_bar, so when both are absent only audio_settings_rc
    // is reported.
    missingId: {
      id = R.id.audio_settings_rc;
      RecyclerView audioSettingsRc = rootView.findViewById(id);
      if (audioSettingsRc == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      FragmentContainerView navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new FragmentSettingsAudioQualityBinding((ConstraintLayout) rootView, audioSettingsRc,
          navBar);
    }
    // Resolves the missing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
