/*
 * Confirmation handler for clearing offline tracks. On ok it logs the event, deletes the files
 * area through SettingsClearData, shows a success or error toast, refreshes the size labels from
 * fresh measurements, and clears the offline data in the fragment's view model.
 */
package com.tencent.jooxlite.ui.settings;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;

public class SettingsClearOfflineDialogListener implements DialogsFragment.DialogCallbackListener {
    private final SettingsClearData fragment;

    public SettingsClearOfflineDialogListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {
        fragment.log("Offline Tracks");

        // The files area holds both offline and cached songs, so this deletes the same directories
        // as the cached-songs action.
        if (fragment.deleteInFilesDir()) {
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.offline_songs_cleared));
            if (!toastDialogFragment.isAdded()) {
                toastDialogFragment.show(fragment.getParentFragmentManager(), "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        } else {
            // Nothing has been cleared
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.error_offline_songs_cleared), R.drawable.ic_error_red_24dp);
            if (!toastDialogFragment.isAdded()) {
                toastDialogFragment.show(fragment.getParentFragmentManager(), "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        }

        // Get actual storage space
        long filesDirSize = fragment.getFilesDirSize();
        String text = Formatter.formatFileSize(fragment.mContext, filesDirSize);
        // Both song rows are set from the same measurement, whatever the VIP flag, unlike the
        // cached-songs handler, which updates the offline row only for VIP users.
        fragment.binding.cachedSongsCount.setText(text);
        fragment.binding.offlineSongsCount.setText(text);

        // The total is recombined from a fresh cache measurement, e.g. 4,096 bytes of cache plus 0
        // bytes of files gives 4,096.
        long totalCacheSize = fragment.getCacheDirSize() + filesDirSize;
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
