package com.tencent.jooxlite.ui.me;

import android.os.AsyncTask;
import android.util.Pair;

import com.tencent.jooxlite.databinding.FragmentMeBinding;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.ui.base.BindingAwareTask;
import com.tencent.jooxlite.ui.base.TaskResultListener;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

/**
 * Loads the downloaded count for a playlist on the shared thread pool. The model count is used
 * first, and the "playlist" cache count when that is zero.
 */
public class LoadPlaylistDownloadCountTask extends BindingAwareTask<Integer> {

    public String TAG = "LoadPlaylistDownloadCountTask";


    private final String playlistId;
    private final CachedTrackFactory cachedTrackFactory;

    private final AppModel appModel;


    /**
     * Creates and starts a task that loads the downloaded songs count of a playlist,
     * binding the specified {@link ViewBindingFragment} to prevent out of context errors.
     *
     * @param fragment           The fragment to check for context availability.
     * @param playlistId         The id of the playlist to count.
     * @param cachedTrackFactory The factory used to count cached downloads.
     * @param appModel           The app model holding the loaded playlists.
     * @param taskResultListener The listener to receive results from the executed task.
     */
    public LoadPlaylistDownloadCountTask(ViewBindingFragment<FragmentMeBinding> fragment, String playlistId, CachedTrackFactory cachedTrackFactory, AppModel appModel,  TaskResultListener<Integer> taskResultListener) {
        super(fragment, taskResultListener);

        this.playlistId = playlistId;
        this.cachedTrackFactory = cachedTrackFactory;
        this.appModel = appModel;

        // The task starts itself on construction, so creating an instance is enough to run it. The
        // thread pool lets it run at the same time as other tasks.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Pair<Integer, Exception> doInBackground(Void... voids) {
        try {
            // Get downloaded songs count from the app model
            int count = appModel.getCountDownloaded(appModel.getPlaylistPositionById(playlistId));

            if (count == 0) {
                // Get downloaded songs count from cache
                count = cachedTrackFactory.getCountDownloaded(playlistId, "playlist");
            }

            // Results are passed as a (value, error) pair, and exactly one side is non-null.
            return new Pair<>(count, null);

        } catch (Exception e) {
            return new Pair<>(null, e);
        }
    }
}
