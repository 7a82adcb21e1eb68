/*
 * Confirmation handler for clearing the image cache. On ok it logs the event and deletes the
 * private cache directory through SettingsClearData. It shows a success or error toast, then
 * re-measures the cache and files areas to update the image-cache and total labels, and clears the
 * offline data in the fragment's view model.
 */
package com.tencent.jooxlite.ui.settings;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;

public class SettingsClearImageCacheDialogListener implements DialogsFragment.DialogCallbackListener {
    private final SettingsClearData fragment;

    public SettingsClearImageCacheDialogListener(SettingsClearData fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ok() {
        fragment.log("Image Cache");

        // A false result covers both an already empty cache and a failed delete; either way the
        // error toast with the red icon is shown.
        if (fragment.deleteInCacheDir()) {
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.image_cache_cleared));
            if (!toastDialogFragment.isAdded()) {
                toastDialogFragment.show(fragment.getParentFragmentManager(), "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        } else {
            // Nothing has been cleared
            ToastDialogFragment toastDialogFragment = ToastDialogFragment.newInstance(3, fragment.getResources().getString(R.string.error_image_cache_cleared), R.drawable.ic_error_red_24dp);
            if (!toastDialogFragment.isAdded()) {
                toastDialogFragment.show(fragment.getParentFragmentManager(), "toastDialogFragment");
            } else {
                log.e("SettingsClearData", "dialog already added");
            }
        }

        // Get actual storage space
        long imageCacheSize = fragment.getCacheDirSize();
        String text = Formatter.formatFileSize(fragment.mContext, imageCacheSize);
        fragment.binding.imageCachedCount.setText(text);

        // The song area is re-measured as well, because the total row covers both directories.
        long totalCacheSize = imageCacheSize + fragment.getFilesDirSize();
        text = Formatter.formatFileSize(fragment.mContext, totalCacheSize);
        fragment.binding.totalMemoryUsedCount.setText(text);

        // Called after deleteInCacheDir, which has already cleared the same view model once during
        // the delete.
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
