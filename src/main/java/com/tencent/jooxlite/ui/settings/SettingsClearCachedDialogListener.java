/*
 * Confirmation handler for clearing cached songs. On ok it logs the event and deletes the
 * files-directory content through SettingsClearData. It then shows a success or error toast,
 * re-measures the storage to refresh the size labels, and clears the offline data held by the
 * fragment's view model.
 */
package com.tencent.jooxlite.ui.settings;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;

public class SettingsClearCachedDialogListener implements DialogsFragment.DialogCallbackListener {
    /**
     * Every action goes through this fragment's helpers, binding and context, so it must have
     * passed onActivityCreated and still have its view.
     */
    private final SettingsClearData fragment;

    public SettingsClearCachedDialogListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {
        fragment.log("Cached Tracks");

        // deleteInFilesDir returns false both when there was nothing to delete and when a deletion
        // failed, so either case shows the error toast.
        if (fragment.deleteInFilesDir()) {
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.song_cache_cleared));
            if (!toastDialogFragment.isAdded()) {
                toastDialogFragment.show(fragment.getParentFragmentManager(), "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        } else {
            // Nothing has been cleared
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.error_song_cache_cleared), R.drawable.ic_error_red_24dp);
            if (!toastDialogFragment.isAdded()) {
                toastDialogFragment.show(fragment.getParentFragmentManager(), "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        }

        // Get actual storage space
        long cachedSongsSize = fragment.getFilesDirSize();
        String text = Formatter.formatFileSize(fragment.mContext, cachedSongsSize);
        fragment.binding.cachedSongsCount.setText(text);

        // Offline and cached songs both measure the same directories. Non-VIP users keep their
        // existing offline label, which onActivityCreated set to "0".
        if (fragment.isVip) {
            fragment.binding.offlineSongsCount.setText(text);
        }

        // The total is rebuilt from both measurements, e.g. 0 bytes of songs plus 2,048 bytes of
        // cache gives 2,048.
        long totalCacheSize = cachedSongsSize + fragment.getCacheDirSize();
        text = Formatter.formatFileSize(fragment.mContext, totalCacheSize);
        fragment.binding.totalMemoryUsedCount.setText(text);

        fragment.offlineDataViewModel.clearOfflineData();
    }

    @Override
    public void close() {
        // Currently unhandled
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Currently unhandled
    }
}
