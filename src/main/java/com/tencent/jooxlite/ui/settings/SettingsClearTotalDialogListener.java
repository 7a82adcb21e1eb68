/*
 * Confirmation handler for clearing all storage. On ok it logs the event, starts the API cache
 * clear in the background, and deletes both the cache directory and the files area. It shows one
 * toast for the combined result, re-measures both areas to refresh every size label, and finally
 * asks the offline view model to repopulate.
 */
package com.tencent.jooxlite.ui.settings;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;

public class SettingsClearTotalDialogListener implements DialogsFragment.DialogCallbackListener {
    private final SettingsClearData fragment;

    public SettingsClearTotalDialogListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {
        fragment.log("Total Memory Used");
        // Asynchronous, so the API cache clear may still be running while the files are deleted
        // below.
        fragment.clearApiCache();

        // Both deletions are assigned before the check, so the files area is still deleted even
        // when the cache delete returns false.
        boolean imageCache = fragment.deleteInCacheDir();
        boolean offlineSongs = fragment.deleteInFilesDir();

        // The success toast needs only one of the two deletes to succeed, e.g. cache true and
        // files false still counts as cleared.
        if (imageCache || offlineSongs) {
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.storage_cleared));
            // Show toast dialog
            if (!toastDialogFragment.isAdded()) {
                // This toast is shown through AppModel's fragment manager rather than the parent
                // fragment manager, so appModel must have been set in onActivityCreated.
                toastDialogFragment.show(fragment.appModel.appManager.fragmentManager, "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        } else {
            // Nothing has been cleared
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.error_storage_cleared), R.drawable.ic_error_red_24dp);
            // Show toast dialog
            if (!toastDialogFragment.isAdded()) {
                toastDialogFragment.show(fragment.appModel.appManager.fragmentManager, "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        }

        // Get actual storage space
        long cacheDirSize = fragment.getCacheDirSize();
        long filesDirSize = fragment.getFilesDirSize();
        // Each area is measured once and the numbers are reused for the total and the two rows, so
        // the labels agree with each other.
        long totalCacheSize = cacheDirSize + filesDirSize;
        String text = Formatter.formatFileSize(fragment.mContext, totalCacheSize);
        fragment.binding.totalMemoryUsedCount.setText(text);

        text = Formatter.formatFileSize(fragment.mContext, cacheDirSize);
        fragment.binding.imageCachedCount.setText(text);

        text = Formatter.formatFileSize(fragment.mContext, filesDirSize);
        fragment.binding.cachedSongsCount.setText(text);

        if (fragment.isVip) {
            fragment.binding.offlineSongsCount.setText(text);
        } else {
            // Non-VIP users see "0", matching what onActivityCreated shows.
            fragment.binding.offlineSongsCount.setText("0");
        }

        // Update the OfflineDataViewModel
        fragment.offlineDataViewModel.populateOfflineData();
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
