/*
 * Settings fragment that measures and clears the app's on-device storage. Sizes come from the
 * private cache directory and from the private storage directory plus an app folder under each
 * internal storage path. onActivityCreated resolves AppModel and an activity-scoped
 * OfflineDataViewModel, fills in the size labels, and attaches a click listener to each row. The
 * delete, size, log and cache helpers, the binding and the view models are left reachable so the
 * separate dialog listener classes can act on this fragment and refresh its labels after a clear.
 */
package com.tencent.jooxlite.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.StringHelper;
import app.ui.settings.ClearApiCacheTask;
import app.ui.settings.SettingsClearCachedSongsListener;
import app.ui.settings.SettingsClearImageCacheListener;
import app.ui.settings.SettingsClearOfflineListener;
import app.ui.settings.SettingsClearTotalListener;

import com.tencent.jooxlite.databinding.FragmentSettingsClearDataBinding;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.me.OfflineDataViewModel;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.StorageUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.io.File;

public class SettingsClearData extends Fragment {
    /**
     * Compared against measured sizes; a size of zero means there is nothing to delete.
     */
    public static final int ZERO_CODE = 0;
    public FragmentSettingsClearDataBinding binding;
    public Context mContext;
    public FragmentActivity mActivity;
    /**
     * Starts true. It is passed to the view model factory and is part of the view model's key.
     */
    public boolean isVip = true;
    /**
     * Package-visible so the dialog listeners can reach them. Both are null until
     * onActivityCreated runs.
     */
    AppModel appModel ;
    OfflineDataViewModel offlineDataViewModel;

    private static final String TAG = "SettingsClearData";

    public long getCacheDirSize() {
        File cachedDataDir = new File(FileUtils.getPrivateCacheDir());
        return FileUtils.getFileSize(cachedDataDir);
    }

    /**
     * Sums the private storage directory and the "za.co.telkom.music" folder under every internal
     * storage path. mContext must already be set.
     */
    public long getFilesDirSize() {
        String filesDir = FileUtils.getPrivateStorageDir();
        long size = FileUtils.getFileSize(new File(filesDir));

        String[] internalStoragePaths = StorageUtils.getInternalStoragePaths(mContext);
        for (String internalStoragePath : internalStoragePaths) {
            size += FileUtils.getFileSize(new File(StringHelper.concat(internalStoragePath, "za.co.telkom.music")));
        }

        return size;
    }

    public boolean deleteInCacheDir() {
        // Returns false without touching anything when the cache is already empty.
        if (getCacheDirSize() == ZERO_CODE)
            return false;

        File cachedDataDir = new File(FileUtils.getPrivateCacheDir());
        boolean res = FileUtils.deleteDir(cachedDataDir);

        // Runs after deleteDir whatever its result, so the view model is cleared even after a
        // partial delete.
        offlineDataViewModel.clearOfflineData();

        return res;
    }

    public boolean deleteInFilesDir() {
        // An empty files area short-circuits to false, the same result a failed delete gives.
        if (getFilesDirSize() == ZERO_CODE)
            return false;

        File offlineSongsDir = new File(FileUtils.getPrivateStorageDir());
        boolean deleted = FileUtils.deleteDir(offlineSongsDir);

        // Also delete the app folder under each internal storage path
        String[] internalStoragePaths = StorageUtils.getInternalStoragePaths(mContext);
        for (String internalStoragePath : internalStoragePaths) {
            File dir = new File(StringHelper.concat(internalStoragePath, "za.co.telkom.music"));
            // Folders that do not exist are skipped. A folder that exists but fails to delete
            // makes the whole call report false, even if the private directory was removed.
            if (dir.exists())
                if (!FileUtils.deleteDir(dir))
                    deleted = false;
        }

        // The service message is sent only when AppModel has been resolved in onActivityCreated.
        if (appModel != null) {
            appModel.sendMessageToService(39, 0, 0, null);
        }

        return deleted;
    }

    //----------------------------------------------------------------------------------------------
    // Log
    //----------------------------------------------------------------------------------------------
    final void log(String typeInfo) {
        try {
            EventLogEntry.EventType eventType = EventLogEntry.EventType.PROFILE_SETTINGS_CLEAR_DATA;
            // The anonymous object is the event payload, carrying the class name and the type
            // label as public fields. The initializer block copies in the effectively final
            // parameter.
            EventLogEntry logEntry = new EventLogEntry(eventType, new Object() {
                public final String className = TAG;
                public final String type;
                {
                    this.type = typeInfo;
                }
            });
            EventLogManager.log(logEntry);
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception clearData. "), TAG);
        } catch (Error e) {
            StringHelper.logError(e, StringHelper.newBuilder("Error clearData. "), TAG);
        }
    }

    //----------------------------------------------------------------------------------------------
    // API cache
    //----------------------------------------------------------------------------------------------
    final void clearApiCache() {
        // Runs on a new thread and returns at once, so the API cache may still be clearing when
        // the caller moves on.
        Thread thread = new Thread(ClearApiCacheTask.CLEAR_API_CACHE);
        thread.start();
    }

    //----------------------------------------------------------------------------------------------
    // Fragment Lifecycle
    //----------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Get a handle on the activity and OfflineDataViewModel
        mActivity = getActivity();
        mContext = getContext();

        // AppModel is scoped to the activity and is therefore shared with the other fragments of
        // that activity.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        OfflineDataViewModel.OfflineDataViewModelFactory factory = new OfflineDataViewModel.OfflineDataViewModelFactory(requireActivity().getApplication(), appModel, isVip);
        // The key embeds the VIP flag, e.g. "isVIP_true", so VIP and non-VIP view models are
        // stored as separate entries in the same activity store.
        offlineDataViewModel = new ViewModelProvider(requireActivity(), factory).get("isVIP_" + isVip, OfflineDataViewModel.class);

        // Get actual storage space
        long imageCache = getCacheDirSize();
        long songCache = getFilesDirSize();

        String text = Formatter.formatFileSize(mContext, imageCache);
        binding.imageCachedCount.setText(text);

        text = Formatter.formatFileSize(mContext, songCache);
        binding.cachedSongsCount.setText(text);


        if (isVip) {
            binding.offlineSongsCount.setText(text);
        } else {
            // Non-VIP users always see "0" offline songs, even when the files area holds data.
            binding.offlineSongsCount.setText("0");
        }

        // The total label is the sum of the two measurements; the API cache is not counted.
        long totalSize = imageCache + songCache;
        text = Formatter.formatFileSize(mContext, totalSize);
        binding.totalMemoryUsedCount.setText(text);

        // Map the click listeners
        SettingsClearTotalListener clearAllListener = new SettingsClearTotalListener(this);
        SettingsClearImageCacheListener clearImageCacheListener = new SettingsClearImageCacheListener(this);
        SettingsClearOfflineListener clearOfflineListener = new SettingsClearOfflineListener(this);
        SettingsClearCachedSongsListener clearSongCacheListener = new SettingsClearCachedSongsListener(this);

        // Each row's title and count views share one listener, so tapping either starts the same
        // clear action.
        binding.totalMemoryUsed.setOnClickListener(clearAllListener);
        binding.totalMemoryUsedCount.setOnClickListener(clearAllListener);

        binding.imageCached.setOnClickListener(clearImageCacheListener);
        binding.imageCachedCount.setOnClickListener(clearImageCacheListener);

        binding.offlineSongs.setOnClickListener(clearOfflineListener);
        binding.offlineSongsCount.setOnClickListener(clearOfflineListener);

        binding.cachedSongs.setOnClickListener(clearSongCacheListener);
        binding.cachedSongsCount.setOnClickListener(clearSongCacheListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before onActivityCreated, which writes to its views.
        binding = FragmentSettingsClearDataBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
