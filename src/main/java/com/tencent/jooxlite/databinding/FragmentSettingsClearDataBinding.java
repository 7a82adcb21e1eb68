/*
 * Binds the clear-data settings layout, a ConstraintLayout root holding label and count text pairs
 * for cached songs, cached images, offline songs and total memory used, plus four divider views.
 * The inflate overloads inflate the layout and pass its root to bind. bind resolves all twelve
 * children and returns a binding only when every one is found. Otherwise it throws, naming the
 * first id that was missing.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.ui.widget.TrackedTextView;

public final class FragmentSettingsClearDataBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TrackedTextView cachedSongs;

  public final TrackedTextView cachedSongsCount;

  public final TrackedTextView imageCached;

  public final TrackedTextView imageCachedCount;

  public final TrackedTextView offlineSongs;

  public final TrackedTextView offlineSongsCount;

  public final View settingLine1;

  public final View settingLine2;

  public final View settingLine3;

  public final View settingLine4;

  public final TrackedTextView totalMemoryUsed;

  public final TrackedTextView totalMemoryUsedCount;

  private FragmentSettingsClearDataBinding(ConstraintLayout rootView, TrackedTextView cachedSongs,
      TrackedTextView cachedSongsCount, TrackedTextView imageCached,
      TrackedTextView imageCachedCount, TrackedTextView offlineSongs,
      TrackedTextView offlineSongsCount, View settingLine1, View settingLine2, View settingLine3,
      View settingLine4, TrackedTextView totalMemoryUsed, TrackedTextView totalMemoryUsedCount) {
    this.rootView = rootView;
    this.cachedSongs = cachedSongs;
    this.cachedSongsCount = cachedSongsCount;
    this.imageCached = imageCached;
    this.imageCachedCount = imageCachedCount;
    this.offlineSongs = offlineSongs;
    this.offlineSongsCount = offlineSongsCount;
    this.settingLine1 = settingLine1;
    this.settingLine2 = settingLine2;
    this.settingLine3 = settingLine3;
    this.settingLine4 = settingLine4;
    this.totalMemoryUsed = totalMemoryUsed;
    this.totalMemoryUsedCount = totalMemoryUsedCount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id only when it fails and then breaks, so the id read after the block always
   * belongs to the first null in this order. For example, if image_cached and setting_line3 are
   * both absent, the message names image_cached.
   */
  public static FragmentSettingsClearDataBinding bind(View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      TrackedTextView cachedSongs = rootView.findViewById(R.id.cached_songs);
      if (cachedSongs == null) {
        id = R.id.cached_songs;
        break missingId;
      }

      TrackedTextView cachedSongsCount = rootView.findViewById(R.id.cached_songs_count);
      if (cachedSongsCount == null) {
        id = R.id.cached_songs_count;
        break missingId;
      }

      TrackedTextView imageCached = rootView.findViewById(R.id.image_cached);
      if (imageCached == null) {
        id = R.id.image_cached;
        break missingId;
      }

      TrackedTextView imageCachedCount = rootView.findViewById(R.id.image_cached_count);
      if (imageCachedCount == null) {
        id = R.id.image_cached_count;
        break missingId;
      }

      TrackedTextView offlineSongs = rootView.findViewById(R.id.offline_songs);
      if (offlineSongs == null) {
        id = R.id.offline_songs;
        break missingId;
      }

      TrackedTextView offlineSongsCount = rootView.findViewById(R.id.offline_songs_count);
      if (offlineSongsCount == null) {
        id = R.id.offline_songs_count;
        break missingId;
      }

      View settingLine1 = rootView.findViewById(R.id.setting_line1);
      if (settingLine1 == null) {
        id = R.id.setting_line1;
        break missingId;
      }

      View settingLine2 = rootView.findViewById(R.id.setting_line2);
      if (settingLine2 == null) {
        id = R.id.setting_line2;
        break missingId;
      }

      View settingLine3 = rootView.findViewById(R.id.setting_line3);
      if (settingLine3 == null) {
        id = R.id.setting_line3;
        break missingId;
      }

      View settingLine4 = rootView.findViewById(R.id.setting_line4);
      if (settingLine4 == null) {
        id = R.id.setting_line4;
        break missingId;
      }

      TrackedTextView totalMemoryUsed = rootView.findViewById(R.id.total_memory_used);
      if (totalMemoryUsed == null) {
        id = R.id.total_memory_used;
        break missingId;
      }

      TrackedTextView totalMemoryUsedCount = rootView.findViewById(R.id.total_memory_used_count);
      if (totalMemoryUsedCount == null) {
        id = R.id.total_memory_used_count;
        break missingId;
      }

      // All twelve views are non-null here. The cast to ConstraintLayout happens only now, so a
      // root of another type throws ClassCastException after every lookup has passed.
      return new FragmentSettingsClearDataBinding((ConstraintLayout) rootView, cachedSongs,
          cachedSongsCount, imageCached, imageCachedCount, offlineSongs, offlineSongsCount,
          settingLine1, settingLine2, settingLine3, settingLine4, totalMemoryUsed,
          totalMemoryUsedCount);
    }
    // getResourceName gives the full package:type/entry name of the id recorded at the break, and
    // that name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentSettingsClearDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsClearDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root and not the parent; the parent, if
    // any, only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_settings_clear_data, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
