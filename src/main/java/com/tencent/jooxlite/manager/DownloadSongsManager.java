/*
 * Manages song downloads for playlists. Command messages arrive on its handler and become per-song
 * jobs on a single-thread executor, and progress, completion, errors and deletions go back out
 * through two Messengers, one to the service and one to its clients. One process-wide instance is
 * installed with setInstance and read with getInstance; the constructor binds AppService, and the
 * connection callback sets mBound and loads the playlist list from PlaylistManager. downloadSong
 * resolves a song, fetching one more page of tracks when needed, and downloadSongTask records a
 * cached_track row before queuing a job that picks the file and runs AudioCacheTask.
 * Whole-playlist requests run DownloadOneShotTask, which puts the number of selected songs into
 * playlistProgress and waits until each job lowers it through setPlaylistProgress. downloadTasks
 * pairs playlist ids with futures so downloads can be cancelled for one playlist or for all.
 */
package com.tencent.jooxlite.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.api.factory.AbstractJsonApiFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.FileFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.File;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.helpers.QualitySelector;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.task.AudioCacheTask;
import com.tencent.jooxlite.task.OnCacheCallback;
import com.tencent.jooxlite.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.async.tasks.ResumeDownloadsTask;

public class DownloadSongsManager {
    private static final String TAG = "DownloadSongsManager";
    /**
     * Process-wide instance: setInstance installs it, destroy clears it, and getInstance throws
     * while it is null.
     */
    private static DownloadSongsManager instance;
    public Context mContext;
    /**
     * Static flag shared by every instance; the progress callback sets it true, and success,
     * error, cancel or a failed file lookup set it false. It is read through isDownloading.
     */
    public static boolean downloading = false;
    /**
     * Each entry pairs the playlist id a job was queued for with the job's future. The id is empty
     * when the playlist lookup in downloadSongTask failed. Entries are added on submit and removed
     * by the cancel methods or by removeCompletedTasks; the list is static, so all instances share
     * it.
     */
    public static final CopyOnWriteArrayList<Pair<String, Future<Void>>> downloadTasks = new CopyOnWriteArrayList<>();
    /**
     * Both cancel methods set this to true and every downloadSong call sets it back to false;
     * while it is true, progress updates are not forwarded to clients.
     */
    public boolean cancelling = false;
    public AppService mService;
    /**
     * True from onServiceConnected until onServiceDisconnected; while it is true, most entry
     * points reload playlists from PlaylistManager before indexing into it.
     */
    public boolean mBound = false;
    /**
     * Target of sendMessageToService; while it is null, service messages are dropped without any
     * error.
     */
    public Messenger mServiceMessenger = null;
    /**
     * Target of sendMessageToClients; while it is null, client messages are dropped without any
     * error.
     */
    public Messenger mServiceClientMessenger = null;
    /**
     * Created when the manager is constructed, so the constructing thread must have a Looper for
     * the no-argument Handler constructor to succeed.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();
    /**
     * Refreshed from the shared preference each time a mobile-data check runs; a failed preference
     * read leaves the previous value in place.
     */
    public boolean downloadViaMobileData = false;
    /**
     * Unbounded work queue of downloadExecutor, so submissions are never rejected and jobs wait
     * here in submission order.
     */
    public LinkedBlockingQueue<Runnable> downloadQueue = new LinkedBlockingQueue<>();
    public SharedPreferences sharedPrefs;

    /**
     * Playlists indexed by position, which is what message arg1 carries; it stays null until the
     * service connects or a caller reloads it.
     */
    public List<PlaylistObject> playlists;
    /**
     * Gives access to cached_track rows, which hold per track and quality the progress, completion
     * flag, playlist id and cached file name.
     */
    public CachedTrackFactory cachedTrackFactory;

    /**
     * One core thread and one maximum thread, so song downloads run strictly one after another.
     */
    public ExecutorService downloadExecutor;
    public PlaylistFactory playlistFactory;

    /**
     * Bind callback; only a local AppService binder is accepted, and any other binder leaves the
     * manager unbound.
     */
    final private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (service instanceof AppService.LocalBinder) {
                AppService.LocalBinder binder = (AppService.LocalBinder) service;
                mService = binder.getService();
                mBound = true;
                // First load of the playlist list; until this runs, handler paths that index
                // playlists without a reload find it null.
                playlists = PlaylistManager.getPlaylists();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            log.e(TAG, "AppService disconnected");
            // Only the bound flag is cleared; mService and playlists keep their last values.
            mBound = false;
        }
    };

    /**
     * Holds a song, its playlist and song positions and its callbacks as final fields, plus a
     * timer that can be replaced after construction.
     */
    public static class DownloadObjectValueObject {

        private final SongObject song;
        private final ICallbacks callbacks;
        private final int playlistPosition;
        private final int songPosition;
        /**
         * Null until setTimer is called; it is not part of the constructor.
         */
        private Timer timer;

        public DownloadObjectValueObject(SongObject song, int playlistPosition, int songPosition, ICallbacks callbacks) {
            this.song = song;
            this.playlistPosition = playlistPosition;
            this.songPosition = songPosition;
            this.callbacks = callbacks;
        }

        public ICallbacks getCallbacks() {
            return callbacks;
        }

        public int getPlaylistPosition() {
            return playlistPosition;
        }

        public SongObject getSong() {
            return song;
        }

        public int getSongPosition() {
            return songPosition;
        }

        public Timer getTimer() { return timer; }

        public void setTimer(Timer timer) { this.timer = timer; }
    }

    /**
     * Progress and result callbacks for one song, addressed by its playlist position and its song
     * position in that playlist; percent is the download progress.
     */
    public interface ICallbacks {
        void onComplete(String downloadId, SongObject song, int playlistPosition, int songPosition);

        void onFail(SongObject song, int playlistPosition, int songPosition);

        void onProgressUpdate(SongObject song, int playlistPosition, int songPosition, int percent);
    }

    /**
     * Listener bound to this manager; tasks handed the listener (ClearTrackCacheTask) reach the
     * manager's track cache through it.
     */
    public class CachedTracksChangedListener {
        public final DownloadSongsManager downloadSongsManager = DownloadSongsManager.this;
    }

    /**
     * Dispatches on msg.what. arg1 and arg2 carry positions and obj carries a selection array, a
     * song id or a FetchDataObject, depending on the command. Messages that match no case are
     * ignored.
     */
    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 40: // download songs
                {
                    int playlistPosition = msg.arg1; // if Integer.MAX_VALUE - resume pending downloads
                    int songPosition = msg.arg2; // if Integer.MAX_VALUE - playlist position selection downloaded
                    boolean[] selectedSongs = (boolean[])msg.obj;
                    log.d(TAG, "Download Message received " + msg.arg1 + " " + msg.arg2 + " " + (msg.obj != null));
                    // Resume request. On mobile data it resumes only when the user allowed
                    // mobile-data downloads; otherwise clients get message 57 with arg1 1. On any
                    // other network it resumes right away.
                    if (playlistPosition == Integer.MAX_VALUE) {
                        if (NetworkUtils.isOnMobileData()) {
                            try {
                                downloadViaMobileData = sharedPrefs.getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false);
                            } catch (Exception e) {
                                log.e(TAG, "Exception getting shared preferences. " + e.getMessage());
                            }
                            if (downloadViaMobileData) {
                                resumeDownloads();
                            } else {
                                sendMessageToClients(57, 1, 0, "");
                            }
                        } else {
                            resumeDownloads();
                        }
                    } else {
                        // Precondition: playlistPosition must index playlists, and it is not
                        // range-checked before the get below.
                        if (mBound) playlists = PlaylistManager.getPlaylists();
                        ArrayList<SongObject> songsList = playlists.get(playlistPosition).getSongs();
                        // Whole-playlist or selection request: log a start event, build the
                        // selection when none was sent, then hand the work to a separate thread.
                        if (songPosition == Integer.MAX_VALUE) {
                            // Event logging is wrapped so that any Exception or Error from it is
                            // only logged and the download still starts.
                            try {
                                String type = playlists.get(playlistPosition).getType();
                                if (type.equals("album")) {
                                    EventLogEntry eventLogEntry = new EventLogEntry(
                                            EventLogEntry.EventType.ALBUM_DOWNLOAD_START,
                                            new Object() {
                                                public final String albumId = playlists.get(playlistPosition).getId();
                                                public final String albumName = playlists.get(playlistPosition).getName();
                                            }
                                    );
                                    EventLogManager.log(eventLogEntry);
                                } else {
                                    EventLogEntry eventLogEntry = new EventLogEntry(
                                            EventLogEntry.EventType.PLAYLIST_DOWNLOAD_START,
                                            new Object() {
                                                public final String playlistId = playlists.get(playlistPosition).getId();
                                                public final String playlistName = playlists.get(playlistPosition).getName();
                                            }
                                    );
                                    EventLogManager.log(eventLogEntry);
                                }
                            } catch (Exception e) {
                                log.e(TAG, "DlStartException: " + e.getMessage());
                            } catch (Error e) {
                                log.e(TAG, "DlStartError: " + e.getMessage());
                            }
                            // A null selection means every song. The array length comes from the
                            // playlist's note count when that is positive, else from the loaded
                            // list. For example, 20 loaded songs with a note count of 50 gives 50
                            // true entries, and positions 20 to 49 are resolved by downloadSong
                            // through the tracks paginator.
                            if (selectedSongs == null) {
                                int playlistSize = songsList.size();
                                try {
                                    if (playlists.get(playlistPosition).getNoteCount() > 0) {
                                        playlistSize = playlists.get(playlistPosition).getNoteCount();
                                    }
                                } catch (Exception e) {
                                    log.e(TAG, "Exception getting playlist size. " + e.getMessage());
                                }
                                selectedSongs = new boolean[playlistSize];
                                Arrays.fill(selectedSongs, true);
                            }
                            // Counts the true entries; for example {true, false, true} gives 2,
                            // which each job copies into FetchDataObject.amountSelected.
                            int amountSelected = 0;
                            for (boolean selectedSong : selectedSongs) {
                                if (selectedSong) {
                                    amountSelected ++;
                                }
                            }
                            log.d(TAG, "handleMessage: Thread in MSG_DOWNLOAD_SONGS");
                            // DownloadOneShotTask blocks until the playlist finishes, so it gets
                            // its own thread instead of the handler's thread, at minimum priority.
                            Thread thread = new Thread(new DownloadOneShotTask(selectedSongs, playlistPosition, amountSelected));
                            thread.setPriority(Thread.MIN_PRIORITY);
                            thread.start();
                            log.d(TAG, "handleMessage: Thread done MSG_DOWNLOAD_SONGS");

                        } else {
                            // Single-song request: amountSelected is 1, and any page fetch that
                            // downloadSong needs runs on the handler's thread.
                            downloadSong(playlistPosition, songPosition, 1);
                        }
                    }
                    break;
                }
                case 44: // song downloaded
                    // With the service connected, the song is marked 100% with no error; positions
                    // outside the current lists are skipped, but clients are still told.
                    if (mService != null) {
                        playlists = PlaylistManager.getPlaylists();
                        if (msg.arg1 < playlists.size() && msg.arg2 < playlists.get(msg.arg1).getSongs().size()) {
                            playlists.get(msg.arg1).getSongs().get(msg.arg2).setDownloadProgress(100);
                            playlists.get(msg.arg1).getSongs().get(msg.arg2).setError(false);
                        }
                    }
                    sendMessageToClients(44, msg.arg1, msg.arg2, msg.obj);
                    break;
                case 3: // song downloaded, looked up by song id
                    // Builds a finished result (level 100, done) for the song id taken from
                    // msg.obj. The id is turned into positions, then the result goes to clients as
                    // 40 and to the service as 44, which updates state through the case above.
                    FetchDataObject mSongsFetchDataObject = new FetchDataObject(0, (String)msg.obj);
                    mSongsFetchDataObject.amountSelected = 1;
                    mSongsFetchDataObject.customLevel = 100;
                    mSongsFetchDataObject.dataName = "MSG_DOWNLOADED_SONG";
                    mSongsFetchDataObject.done = true;
                    Pair<Integer, Integer> posnData = PlaylistManager.getPositionsBySongId((String)msg.obj);
                    int playlistPositionInner = posnData.first;
                    int songPositionInner = posnData.second;
                    sendMessageToClients(40, playlistPositionInner, songPositionInner, mSongsFetchDataObject);
                    sendMessageToService(44, playlistPositionInner, songPositionInner, mSongsFetchDataObject);
                    break;
                case 77: // download error
                    // Marks the song as failed; a song showing 100% is reset to 0, while lower
                    // progress is kept as it is.
                    if (mService != null) {
                        playlists = PlaylistManager.getPlaylists();
                        if (msg.arg1 < playlists.size() && msg.arg2 < playlists.get(msg.arg1).getSongs().size()) {
                            playlists.get(msg.arg1).getSongs().get(msg.arg2).setError(true);
                            if (playlists.get(msg.arg1).getSongs().get(msg.arg2).getDownloadProgress() == 100) {
                                playlists.get(msg.arg1).getSongs().get(msg.arg2).setDownloadProgress(0);
                            }
                        }
                    }
                    sendMessageToClients(77, msg.arg1, msg.arg2, msg.obj);
                    break;
                // arg2 equal to Integer.MAX_VALUE deletes either a selection or the whole
                // playlist; any other arg2 deletes that one song.
                case 50: // delete downloaded songs by position
                    log.d(TAG, "delete downloaded song received " + msg.arg1 + " " + msg.arg2 + " ");
                    if (mBound) playlists = PlaylistManager.getPlaylists();
                    if (playlists != null) {
                        // An out-of-range playlist position does nothing and sends no failure
                        // message.
                        if (playlists.size() > msg.arg1) {
                            if (msg.arg2 == Integer.MAX_VALUE) {
                                int playlistSize = playlists.get(msg.arg1).getSongs().size();
                                boolean[] selectedSongs2 = (boolean[])msg.obj;
                                if (selectedSongs2 != null) {
                                    // A selection is applied only when its length equals the
                                    // loaded song count. For example, a 10-entry array against 12
                                    // loaded songs deletes nothing.
                                    if (playlistSize == selectedSongs2.length) {
                                        for (int i = 0; i < selectedSongs2.length; i++) {
                                            if (selectedSongs2[i]) {
                                                deleteDownloadedSong(msg.arg1, i);
                                            }
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < playlistSize; i ++) {
                                        deleteDownloadedSong(msg.arg1, i);
                                    }
                                }
                            } else {
                                deleteDownloadedSong(msg.arg1, msg.arg2);
                            }
                        }
                    }
                    break;
                case 89: // delete downloaded song by id
                    String songId = (String) msg.obj;
                    log.d(TAG, String.format("delete downloaded song received %s", songId ));
                    deleteDownloadedSong(songId);
                    break;
                // Cancel request for the playlist at arg1: cancel its jobs, release a waiting
                // one-shot thread, tell clients and log a cancel event.
                case 45: // cancel downloads
                {
                    log.d(TAG, "download cancel received " + msg.arg1 + " " + msg.arg2 + " ");
                    if (mBound) playlists = PlaylistManager.getPlaylists();
                    int playlistPosition = msg.arg1;
                    // The bound check uses PlaylistManager's list, not the local one; a position
                    // past its end leaves handleMessage at once, without telling clients.
                    if (PlaylistManager.getPlaylists().size() - 1 < playlistPosition) return;
                    /*try to cancel current running download task for this playlist*/
                    try {
                        final PlaylistObject playlist = playlists.get(playlistPosition);
                        // Cancels queued and running jobs and deletes unfinished cached_track rows
                        // for this playlist. A job cancelled before it started never runs its
                        // callbacks, so it never lowers the counter.
                        int cancelTaskSize = cancelDownloadsFor(playlist.getId());
                        // Removing the counter and calling notifyAll wakes a DownloadOneShotTask
                        // waiting on this playlist. isPlaylistIncomplete is false for a missing
                        // key, so that task leaves its wait loop.
                        synchronized(playlistProgress) {
                            if (playlistProgress.containsKey(playlist.getId())) {
                                playlistProgress.remove(playlist.getId());
                                playlistProgress.notifyAll();
                            }
                        }
                        sendMessageToClients(45, msg.arg1, msg.arg2, msg.obj);
                        switch (playlist.getType()) {
                            case "album":
                                EventLogEntry eventLogEntry = new EventLogEntry(
                                        EventLogEntry.EventType.ALBUM_DOWNLOAD_CANCEL,
                                        new Object() {
                                            public final String albumId = playlist.getId();
                                            public final String albumName = playlist.getName();
                                            // Taken after cancelDownloadsFor has removed this
                                            // playlist's entries, so it counts only the tasks left
                                            // for other playlists.
                                            public final int totalTasks = downloadTasks.size();
                                            public final int cancelTasks = cancelTaskSize;
                                        }
                                );
                                EventLogManager.log(eventLogEntry);
                                break;
                            default:
                                EventLogEntry eventLogEntry2 = new EventLogEntry(
                                        EventLogEntry.EventType.PLAYLIST_DOWNLOAD_CANCEL,
                                        new Object() {
                                            public final String playlistId = playlist.getId();
                                            public final String playlistName = playlist.getName();
                                            public final int totalTasks = downloadTasks.size();
                                            public final int cancelTasks = cancelTaskSize;
                                        }
                                );
                                EventLogManager.log(eventLogEntry2);
                                break;
                        }
                    } catch (Exception e) {
                        log.e(TAG, "DlCompleteExc: " + e.getMessage());
                    } catch (Error e) {
                        log.e(TAG, "DlCompleteErr: " + e.getMessage());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Maps a playlist id to the number of selected songs whose jobs have not yet ended.
     * DownloadOneShotTask creates the entry, setPlaylistProgress lowers it, and a cancel or the
     * end of the one-shot task removes it. The map itself is also the monitor for wait and
     * notifyAll.
     */
    public final ConcurrentHashMap<String, Integer> playlistProgress = new ConcurrentHashMap<>();

    private boolean isPlaylistIncomplete(String playlistId){
        // False when no counter exists, so a removed counter counts as finished, the same as one
        // that reached 0.
        return playlistProgress.containsKey(playlistId) && playlistProgress.get(playlistId) > 0;
    }
    public static boolean isDownloading(){
        return downloading;
    }


    /**
     * Queues every selected song of one playlist on the calling thread, then blocks until the
     * playlist's counter drops to 0 or is removed, and finally logs a completion event.
     */
    private class DownloadOneShotTask implements Runnable {
        private boolean[] mSelectedSongs;
        private int mPlaylistPosition;

        private int mAmountSelected;

        public DownloadOneShotTask(boolean[] selectedSongs, int playlistPosition, int amountSelected) {
            mPlaylistPosition = playlistPosition;
            mAmountSelected = amountSelected;
            mSelectedSongs = selectedSongs;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
            // Recounts the selection, which gives the same number the handler passed as
            // amountSelected.
            int amountSelectedOneShotTask = 0;
            for (boolean selectedSong : mSelectedSongs) {
                if (selectedSong) amountSelectedOneShotTask ++;
            }
            final PlaylistObject playlist = playlists.get(mPlaylistPosition);
            // The counter is stored before any job is queued, so a job that ends quickly still
            // finds the key when it calls setPlaylistProgress. A counter already present for the
            // same id is overwritten.
            playlistProgress.put(playlist.getId(), amountSelectedOneShotTask);
            for (int i = 0; i < mSelectedSongs.length; i++) {
                if (mSelectedSongs[i]) {
                    // Runs on this thread, so a paginator page fetch needed for a later position
                    // happens here.
                    downloadSong(mPlaylistPosition, i, mAmountSelected);
                }
            }
            // Blocks until every selected song for this playlist has reported success, error or
            // cancel through setPlaylistProgress, or until a cancel message removes the playlist's
            // counter; each of those paths calls notifyAll on playlistProgress, and the loop
            // re-checks the condition after every wake-up.
            synchronized (playlistProgress){
                while (isPlaylistIncomplete(playlist.getId())){
                    try {
                        playlistProgress.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            synchronized (playlistProgress) {
                // Removing is harmless when a cancel has already removed the key.
                playlistProgress.remove(playlist.getId());
            }
            // The completion event is logged whenever the wait ends, including when a cancel
            // removed the counter.
            try {
                switch (playlists.get(mPlaylistPosition).getType()) {
                    case "album":
                        EventLogEntry eventLogEntry = new EventLogEntry(
                                EventLogEntry.EventType.ALBUM_DOWNLOAD_COMPLETE,
                                new Object() {
                                    public final String albumId = playlists.get(mPlaylistPosition).getId();
                                    public final String albumName = playlists.get(mPlaylistPosition).getName();
                                }
                        );
                        EventLogManager.log(eventLogEntry);
                        break;
                    default:
                        EventLogEntry eventLogEntry2 = new EventLogEntry(
                                EventLogEntry.EventType.PLAYLIST_DOWNLOAD_COMPLETE,
                                new Object() {
                                    public final String playlistId = playlists.get(mPlaylistPosition).getId();
                                    public final String playlistName = playlists.get(mPlaylistPosition).getName();
                                }
                        );
                        EventLogManager.log(eventLogEntry2);
                        break;
                }
            } catch (Exception e) {
                log.e(TAG, "DlCompleteExc: " + e.getMessage());
            } catch (Error e) {
                log.e(TAG, "DlCompleteErr: " + e.getMessage());
            }
        }
    }

    /**
     * Throws a plain Exception instead of returning null while no instance is installed.
     */
    public static DownloadSongsManager getInstance() throws Exception {
        if (instance == null) {
            log.e(TAG, "getInstance: Instance is not created yet");
            throw new Exception("Downloader not Initialized");
        }
        return instance;
    }

    /**
     * Destroys the current instance, which unbinds it and clears the static field, before storing
     * the new one; passing null just tears down the old instance.
     */
    public static void setInstance(DownloadSongsManager downloader) throws Exception {
        if (instance != null) {
            instance.destroy();
        }
        instance = downloader;
    }

    /**
     * Binding is asynchronous, so mBound, mService and playlists stay unset until
     * onServiceConnected runs later on the main thread. The executor has one core thread and one
     * maximum thread, and by default a core thread is never retired, so the one-second keep-alive
     * has no effect.
     */
    public DownloadSongsManager(Context context) {
        mContext = context;
        Intent intent = new Intent(mContext, AppService.class);
        intent.setAction("start");
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        sharedPrefs = JooxLiteApplication.getAppContext().getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
        cachedTrackFactory = new CachedTrackFactory();
        downloadExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, downloadQueue);
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not registered; that
     * case is logged and mContext is kept. The static instance is cleared in both cases.
     */
    public void destroy() {
        try {
            mContext.unbindService(serviceConnection);
            mContext = null;
        } catch (IllegalArgumentException e) {
            log.e(TAG, "Error unbinding service. " + e.getMessage());
        }
        instance = null;
    }

    /**
     * Builds the message with no target Handler, because the Messenger delivers it; a
     * RemoteException is logged and the message is lost.
     */
    final void sendMessageToService(int command, int arg1, int arg2, Object obj) {
        if (mServiceMessenger != null) {
            Message msg = Message.obtain(null, command, arg1, arg2, obj);
            try {
                mServiceMessenger.send(msg);
            } catch (RemoteException e) {
                log.e(TAG, "Error sending service message: " + e.getMessage());
            }
        }
    }

    /**
     * Until this is called, every sendMessageToService call is a no-op.
     */
    public void setServiceMessenger(Messenger messenger) {
        mServiceMessenger = messenger;
    }

    /**
     * Until this is called, progress, result and deletion messages to clients are dropped.
     */
    public void setClientMessenger(Messenger messenger) {
        mServiceClientMessenger = messenger;
    }

    /**
     * A song is resumed when it has an unfinished cached_track row, or some recorded progress but
     * is not marked downloaded. The scan runs off the caller's thread at minimum priority.
     */
    public void resumeDownloads() {
        // restart songs whose download was started but not finished
        Thread thread = new Thread(() -> {
            // ResumeDownloadsTask runs to completion on this same thread before the in-memory scan
            // starts.
            if (mBound) playlists = PlaylistManager.getPlaylists();
            // and the unfinished cached_track rows: songs held back on mobile data or cut off by
            // a restart, which no playlist in memory knows about
            new ResumeDownloadsTask(this).run();
            // Without a playlist list, only the cached_track resume above happens.
            if (playlists == null) return;
            for (int playlistPosition = 0; playlistPosition < playlists.size(); playlistPosition++) {
                PlaylistObject playlist = playlists.get(playlistPosition);
                if (playlist == null || playlist.getSongs() == null) continue;
                ArrayList<SongObject> songs = playlist.getSongs();
                for (int songPosition = 0; songPosition < songs.size(); songPosition++) {
                    SongObject song = songs.get(songPosition);
                    // For example, a song at 35% that is not marked downloaded is queued again
                    // with amountSelected 1; songs at 0% or already downloaded are skipped.
                    if (song != null && song.getDownloadProgress() > 0 && !song.isDownloaded()) {
                        downloadSong(playlistPosition, songPosition, 1);
                    }
                }
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * cancel(true) interrupts a running job and stops queued ones before they start. cancelling
     * stays true until the next downloadSong call. Unlike cancelDownloadsFor, this leaves
     * cached_track rows and playlistProgress counters as they are.
     */
    public void cancelAllDownloads() {
        Log.d(TAG, "Cancelling all downloads");
        cancelling = true;
        synchronized (downloadTasks) {
            for (Pair<String, Future<Void>> task : downloadTasks) {
                if (!task.second.isDone()) {
                    task.second.cancel(true);
                }
            }
            downloadTasks.clear();
        }
    }

    /**
     * Returns how many entries matched the playlist id, including futures that had already
     * finished. For example, entries [A, B, A] cancelled for A remove indexes 2 and then 0 and
     * return 2.
     */
    public int cancelDownloadsFor(String playlistId) {
        log.d(TAG, "Cancelling downloads for " + playlistId + " " + downloadTasks.size());
        int cancelCount = 0;
        synchronized (downloadTasks) {
            cancelling = true;
            int len = downloadTasks.size();
            // Unfinished cached_track rows are deleted before the futures are cancelled, so a
            // resume scan will not pick these songs up again.
            cachedTrackFactory.deleteUnfinishedByPlaylistId(playlistId);
            // Walks backwards so that removing by index does not shift entries that have not been
            // checked yet.
            for (int i = len-1; i >= 0; i--) {
                if (TextUtils.equals(playlistId, downloadTasks.get(i).first)) {
                    cancelCount++;
                    Future<Void> future = downloadTasks.get(i).second;
                    if (!future.isDone()) {
                        future.cancel(true);
                    }
                    downloadTasks.remove(i);
                }
            }
        }
        return cancelCount;
    }

    /**
     * Does not prune finished futures first, so it also returns true for a playlist whose jobs
     * have all ended but are still listed.
     */
    public boolean hasDownloadTask(String playlistId) {
        synchronized (downloadTasks) {
            for (int i = 0; i < downloadTasks.size(); i ++) {
                if (TextUtils.equals(playlistId, downloadTasks.get(i).first)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * An empty id returns 0 at once. Finished futures are pruned first, so only jobs still queued
     * or running are counted.
     */
    public int countDownloadTasks(String playlistId) {
        if (playlistId.isEmpty()) {
            return 0;
        }
        int tasks = 0;
        removeCompletedTasks();
        synchronized (downloadTasks) {
            for (int i = 0; i < downloadTasks.size(); i ++) {
                if (TextUtils.equals(playlistId, downloadTasks.get(i).first)) {
                    tasks ++;
                }
            }
        }
        return tasks;
    }

    /**
     * isDone is true for completed, failed and cancelled futures alike; walking backwards keeps
     * the index-based removal from skipping entries.
     */
    public void removeCompletedTasks() {
        log.d(TAG, "removing completed tasks");
        synchronized (downloadTasks) {
            for (int i = downloadTasks.size() - 1; i >= 0; i--) {
                if (downloadTasks.get(i).second.isDone()) {
                    log.d(TAG, "removed completed task");
                    downloadTasks.remove(i);
                }
            }
        }
    }

    /**
     * Resets cancelling, then queues the song when it is already loaded. Otherwise it fetches one
     * more page of tracks on the calling thread, appends it to the playlist and queues the song
     * from the enlarged list.
     */
    public void downloadSong(final int playlistPosition, int songPosition, final int amountSelected) {
        cancelling = false;
        if (mBound) playlists = PlaylistManager.getPlaylists();
        if (playlists != null && playlists.size() > playlistPosition) {
            PlaylistObject playlist = playlists.get(playlistPosition);
            if (playlist != null) {
                ArrayList<SongObject> songs = playlist.getSongs();
                if (songs != null && songs.size() > songPosition) {
                    downloadSongTask(playlistPosition, songPosition, amountSelected, songs);
                } else {
                    PaginatorInterface<Track> tracksPaginator = playlist.getTracksPaginator();
                    if (tracksPaginator != null) {
                        if (songs == null) {
                            songs = new ArrayList<>(0);
                        }
                        // A page is requested only when the paginator reports more tracks than are
                        // loaded. For example, a total of 50 with 20 loaded fetches the next page.
                        if (tracksPaginator.getTotalCount() > songs.size()) {
                            if (tracksPaginator.hasNext()) {
                                AbstractJsonApiFactory<Track> factoryApi = new TrackFactory();
                                try {
                                    // Only the single next page is requested, with files, artists
                                    // and albums included; a position still beyond the list after
                                    // this throws inside this try.
                                    PaginatorInterface<Track> tracksPaginatorInner = factoryApi.getPaginatorByUrl(tracksPaginator.getNextUrl(), new String[]{"files", "artists", "albums"});
                                    if (tracksPaginatorInner != null){
                                        ArrayList<Track> additionalTracks = tracksPaginatorInner.get();
                                        log.d(TAG,"additionaltracks " + additionalTracks.size() + " presongs " + songs.size());
                                        for (Track track : additionalTracks) {
                                            songs.add(track.toSongObject());
                                        }
                                        // The enlarged list is stored on the playlist and sent to
                                        // the service as message 41 with arg1 Integer.MAX_VALUE
                                        // before the song is queued.
                                        playlist.setSongs(songs);
                                        sendMessageToService(41, Integer.MAX_VALUE, 0, playlist);
                                        downloadSongTask(playlistPosition, songPosition, amountSelected, songs);
                                    }
                                } catch (Exception e) {
                                    log.e(TAG, "Exception getting paginated tracks. " + e.getMessage());
                                }
                            } else {
                                log.e(TAG, "no more pages for tracks");
                            }
                        } else {
                            log.e(TAG, "already have correct amount of tracks");
                        }
                    } else {
                        log.e(TAG, "tracks paginator null");
                    }
                }
            }
        }
    }

    /**
     * Builds a custom playlist from track ids by fetching each track on the calling thread.
     * Registers it with PlaylistManager and asks the service to download all of it: arg2 is
     * Integer.MAX_VALUE and the selection is null, which the handler's case 40 treats as
     * select-all.
     */
    public void createPlaylistDownload(ArrayList<String> trackIds) {
        PlaylistObject playlist = new PlaylistObject();
        playlist.setRecId("downloadingList");
        playlist.setName("Downloading Playlist");
        playlist.setCustom(true);
        playlist.setPicUrl(R.drawable.secondary_logo);
        playlist.setPlaylistType("custom_playlist");
        ArrayList<SongObject> songs = new ArrayList<>(trackIds.size());
        TrackFactory trackFactory = new TrackFactory();
        for (String trackId : trackIds) {
            Track track;
            try {
                track = trackFactory.getById(trackId);
                songs.add(track.toSongObject());
            } catch (Error | Exception e) {
                log.e(TAG, "Track not found. " + trackId);
                SongObject song = new SongObject();
                song.setId(trackId);
                songs.add(song);
            }

        }
        playlist.setSongs(songs);
        // newPlaylistHandler's result becomes arg1, the playlist position the download request
        // refers to.
        sendMessageToService(40, PlaylistManager.newPlaylistHandler(playlist, true), Integer.MAX_VALUE, null);
    }

    /**
     * Counts songs marked downloaded in PlaylistManager's list; a position past its end, or a
     * playlist without songs, gives 0.
     */
    public int getCountDownloaded(int playlistPosition) {
        int count = 0;
        if (PlaylistManager.getPlaylists().size() > playlistPosition) {
            ArrayList<SongObject> songs = PlaylistManager.getPlaylists().get(playlistPosition).getSongs();
            if (songs != null) {
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).isDownloaded()) count++;
                }
            }
        }
        return count;
    }

    /**
     * Finds or creates the cached_track row for the song at its chosen quality, then builds the
     * download job. The job is submitted to the executor only when the network rules allow it;
     * otherwise the playlist counter is lowered at once.
     */
    public void downloadSongTask(final int playlistPosition, final int songPosition, final int amountSelected, final ArrayList<SongObject> songsList) {
        final SongObject song = songsList.get(songPosition);
        if (song == null) {
            return;
        }
        // An empty quality is filled from the stored download preference, so the cached_track
        // lookup and the row use the same quality.
        if (TextUtils.isEmpty(song.getFileQuality())) {
            song.setFileQuality(new QualitySelector().getQualityDownload(sharedPrefs));
        }
        CachedTrack cachedTrack = cachedTrackFactory.getByTrackIdAndQuality(song.getId(), song.getFileQuality());
        String playlistId = "";
        // New row: not completed, progress 0, tagged with the playlist's id and type. If the
        // playlist lookup throws, the row is saved without them and playlistId stays empty, which
        // matches no counter.
        if (cachedTrack == null) {
            cachedTrack = new CachedTrack();
            cachedTrack.setTrackId(song.getId());
            try {
                playlistId = PlaylistManager.getPlaylists().get(playlistPosition).getId();
                cachedTrack.setPlaylistId(playlistId);
                cachedTrack.setPlaylistType(PlaylistManager.getPlaylists().get(playlistPosition).getType());
            } catch (Exception e) {
                log.e(TAG, "Exception setting playlistId for song " + song.getId() + ". " + e.getMessage());
            }
            cachedTrack.setCompleted(false);
            cachedTrack.setProgress(0);
            cachedTrack.setQuality(song.getFileQuality());
            cachedTrackFactory.insert(cachedTrack);
            log.d(TAG, "created cachedtrack " + song.getId());
        } else {
            // An existing row keeps its stored values; only the playlist id is read here, with no
            // guard around the lookup.
            playlistId = PlaylistManager.getPlaylists().get(playlistPosition).getId();
            log.d(TAG, "use existing cachedtrack " + song.getId());
        }
        // wrap in final object so it can be used in new thread
        final CachedTrack track = cachedTrack;
        final String finalPlaylistId = playlistId;
        // The job runs on the executor thread: report songs already downloaded, otherwise resolve
        // the file, build the Track to cache and run AudioCacheTask inline.
        Runnable r = () -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
            final Context context = JooxLiteApplication.getAppContext();
            String songId = song.getId();
            FetchDataObject mSongsFetchDataObject = new FetchDataObject(0, songId);
            mSongsFetchDataObject.otherId = finalPlaylistId;
            // Seeds the song's progress from the row, so clients see where a resumed download
            // stands.
            song.setDownloadProgress(track.getProgress());
            mSongsFetchDataObject.setResultData(song);
            mSongsFetchDataObject.amountSelected = amountSelected;
            // A song that is already downloaded is reported as complete without any network call,
            // and its playlist counter is lowered through setPlaylistProgress.
            if (song.isDownloaded()) { // already downloaded
                log.d(TAG, "Already downloaded " + songId + ". Notify clients");
                mSongsFetchDataObject.customLevel = 100;
                mSongsFetchDataObject.dataName = "downloadSong alreadyDone";
                mSongsFetchDataObject.done = true;
                sendMessageToService(44, playlistPosition, songPosition, mSongsFetchDataObject);
                sendMessageToClients(40, playlistPosition, songPosition, mSongsFetchDataObject);
                setPlaylistProgress(finalPlaylistId);
                return;
            }
            FileFactory factoryApi = new FileFactory();
            log.d(TAG, "downloadSong: " + mSongsFetchDataObject.getId() + " " + song.getName());
            // Local Track describing what AudioCacheTask caches: name, id, label, size and files.
            Track cachedTrackTyte = new Track();
            File matchedFile;
            try {
                FileFactory fileFactory = new FileFactory();
                // Picks the server file that matches the stored quality preference. Any failure is
                // reported as error 77, and the job then ends after calling setPlaylistProgress.
                matchedFile = QualitySelector.getFile(fileFactory.getByTrackId(songId).get(), "download",
                        sharedPrefs, song.getFileQuality());
                // The matched file's URL, size and quality are copied onto the song, so later
                // reports carry the quality actually chosen, which can differ from the one
                // requested.
                song.setUrl(matchedFile.getUrl().toString());
                song.setFileSize(matchedFile.getFileSize().toString());
                song.setFileQuality(matchedFile.getQuality());
                mSongsFetchDataObject.setResultData(song);
            } catch (Exception e) {
                log.e(TAG, "downloadSong can't set selected quality", e);
                mSongsFetchDataObject.customLevel = 0;
                mSongsFetchDataObject.dataName = "downloadSong onError";
                mSongsFetchDataObject.done = true;
                sendMessageToService(77, playlistPosition, songPosition, mSongsFetchDataObject);
                sendMessageToClients(40, playlistPosition, songPosition, mSongsFetchDataObject);
                if (context != null && !NetworkUtils.isOffline(context)) {
                    Thread thread = new Thread(() -> deleteDownloadedSong(song.getId()));
                }
                setPlaylistProgress(finalPlaylistId);
                return;
            }

            cachedTrackTyte.setName(song.getName());
            cachedTrackTyte.setId(songId);
            cachedTrackTyte.setSourcedFromLabel(song.getSourcedFromLabel());
            cachedTrackTyte.setFileSize(song.getFileSize());
            // The file list is requested again only with a context and a network connection;
            // offline, the Track goes to AudioCacheTask without files.
            if (context != null && !NetworkUtils.isOffline(context)) {
                try {
                    cachedTrackTyte.setFiles(factoryApi.getByTrackId(cachedTrackTyte.getId()).get());
                } catch (Exception e) {
                    log.e(TAG, "Exception getting track file. " + e.getMessage());
                    // This failure path also clears the static downloading flag and reports error
                    // 77 without marking the result done.
                    downloading = false;
                    mSongsFetchDataObject.customLevel = 0;
                    mSongsFetchDataObject.dataName = "downloadSong exception";
                    sendMessageToService(77, playlistPosition, songPosition, mSongsFetchDataObject);
                    sendMessageToClients(40, playlistPosition, songPosition, mSongsFetchDataObject);
                    setPlaylistProgress(finalPlaylistId);
                    return;
                }
            }
            // Falls back to the preference when the matched file left the quality null or empty.
            String quality = song.getFileQuality();
            if (quality == null || quality.isEmpty()) {
                quality = new QualitySelector().getQualityDownload(sharedPrefs);
            }
            final String downloadQuality = quality;
            // AudioCacheTask is invoked through run() further down on this executor thread, so the
            // next queued song waits until this one reports success, error or cancel.
            Runnable runner = new AudioCacheTask(context, quality, cachedTrackTyte, new OnCacheCallback() {
                // Last percentage forwarded, used to drop repeated progress values.
                private int lastProgress = 0;

                @Override
                public void onSuccess(CachedTrack cachedTrack) {
                    log.d(TAG, "AudioCacheTask.onSuccess: Downloaded to " + cachedTrack.getCachedFilename());
                    downloading = false;
                    if (PlaylistManager.getPlaylists() != null && PlaylistManager.getPlaylists().size() > playlistPosition) {
                        // otherCount carries how many songs of the playlist are marked downloaded
                        // at this moment.
                        mSongsFetchDataObject.otherCount = getCountDownloaded(playlistPosition);
                    }
                    mSongsFetchDataObject.customLevel = 100;
                    mSongsFetchDataObject.dataName = "downloadSong onSuccess";
                    mSongsFetchDataObject.done = true;
                    sendMessageToService(44, playlistPosition, songPosition, mSongsFetchDataObject);
                    sendMessageToClients(40, playlistPosition, songPosition, mSongsFetchDataObject);
                    // When this song is the one being prepared for playback and no stream proxy is
                    // in use, the service also gets message 15 for it.
                    if (!MediaPlayerManager.usingStreamProxy && playlistPosition == PlaylistManager.preparingPlaylist && songPosition == PlaylistManager.preparingSong) {
                        sendMessageToService(15, playlistPosition, songPosition, null);
                    }
                    // This callback runs inside the job, so the job's own future is not yet done
                    // and stays in the list.
                    removeCompletedTasks();
                    log.d(TAG, "downloadSong: Done downloading song" + songId);
                    try {
                        Object eventDataObj = new Object() {
                            public final String songId = cachedTrack.getTrackId();
                            public final String songName = song.getName();
                            public final String artistName = song.getArtistName();
                            public final String playlistId = finalPlaylistId;
                            public final String className = "DownloadSongsManager";
                            public final String functionName = "onSuccess";
                        };
                        EventLogEntry eventLogEntry = new EventLogEntry(
                                EventLogEntry.EventType.SONG_DOWNLOAD_COMPLETE, eventDataObj);
                        EventLogManager.log(eventLogEntry);
                    } catch (Exception e) {
                        log.e(TAG, "DlDoneException: " + e.getMessage());
                    } catch (Error e) {
                        log.e(TAG, "DlDoneError: " + e.getMessage());
                    }
                    // The counter is lowered last, after the reports, so a waiting one-shot thread
                    // wakes only once this song's messages have been sent.
                    setPlaylistProgress(finalPlaylistId);
                }

                @Override
                public void onError() {
                    log.e(TAG, "AudioCacheTask.onError");
                    downloading = false;
                    if (PlaylistManager.getPlaylists() != null && PlaylistManager.getPlaylists().size() > playlistPosition) {
                        mSongsFetchDataObject.otherCount = getCountDownloaded(playlistPosition);
                    }
                    mSongsFetchDataObject.customLevel = 0;
                    mSongsFetchDataObject.dataName = "downloadSong onError";
                    mSongsFetchDataObject.done = true;
                    // Error 77 goes to the service, which marks the song failed through the
                    // handler's case 77, and the result goes to clients as 40.
                    sendMessageToService(77, playlistPosition, songPosition, mSongsFetchDataObject);
                    sendMessageToClients(40, playlistPosition, songPosition, mSongsFetchDataObject);
                    if (context != null && !NetworkUtils.isOffline(context)) {
                        Thread thread = new Thread(() -> deleteDownloadedSong(song.getId()));
                    }
                    if (!MediaPlayerManager.usingStreamProxy && playlistPosition == PlaylistManager.preparingPlaylist && songPosition == PlaylistManager.preparingSong) {
                        // When this song is the one being prepared for playback without a stream
                        // proxy, clients get message 4 with "pause".
                        sendMessageToClients(4, 0, 0, "pause");
                    }
                    setPlaylistProgress(finalPlaylistId);
                }

                @Override
                public void onCancelled() {
                    downloading = false;
                    log.d(TAG, "AudioCacheTask.onCancelled");
                    if (!MediaPlayerManager.usingStreamProxy && playlistPosition == PlaylistManager.preparingPlaylist && songPosition == PlaylistManager.preparingSong) {
                        sendMessageToClients(4, 0, 0, "pause");
                    }
                    setPlaylistProgress(finalPlaylistId);
                }

                @Override
                public void onProgress(Integer progress) {
                    // The flag is set before the duplicate check, so every report marks
                    // downloading as active.
                    downloading = true;
                    // For example, after 40 a second 40 returns here while 41 is forwarded; the
                    // comparison unboxes progress.
                    if (progress == lastProgress) return;
                    if (playlists != null) {
                        lastProgress = progress;
                        if (PlaylistManager.getPlaylists() != null && PlaylistManager.getPlaylists().size() > playlistPosition) {
                            if (PlaylistManager.getPlaylists().get(playlistPosition).getSongs().size() > songPosition) {
                                // Writes progress into PlaylistManager's list, only when both
                                // positions still fall inside it.
                                PlaylistManager.getPlaylists().get(playlistPosition).getSongs().get(songPosition).setDownloadProgress(progress);
                            }
                            mSongsFetchDataObject.otherCount = getCountDownloaded(playlistPosition);
                        }
                        mSongsFetchDataObject.customLevel = progress;
                        mSongsFetchDataObject.dataName = "downloadSong onProgress";
                        // Progress is not forwarded while a cancel is in effect, so clients do not
                        // see updates for downloads being stopped.
                        if (!cancelling) sendMessageToClients(40, playlistPosition, songPosition, mSongsFetchDataObject);
                    }
                }
            });
            // The service gets message 87 with the song id before the download starts.
            sendMessageToService(87, 0, 0, songId);
            // The anonymous class below declares a field named songId, which would refer to
            // itself, so the id is copied to a differently named local.
            final String tempSongId = songId;
            try {
                Object eventDataObj = new Object() {
                    public final String songId = tempSongId;
                    public final String songName = song.getName();
                    public final String artistName = song.getArtistName();
                    public final String quality = downloadQuality;
                    public final String playlistId = finalPlaylistId;
                    public final String className = "DownloadSongsManager";
                    public final String functionName = "downloadSongTask";
                };
                EventLogEntry eventLogEntry = new EventLogEntry(
                        EventLogEntry.EventType.SONG_DOWNLOAD_START, eventDataObj);
                EventLogManager.log(eventLogEntry);
            } catch (Exception e) {
                log.e(TAG, "DlBeginExc: " + e.getMessage());
            } catch (Error e) {
                log.e(TAG, "DlBeginErr: " + e.getMessage());
            }
            // Runs the cache task inline; every exit path of this job ends in one of the callbacks
            // above or in an early return that lowers the counter.
            runner.run();
        };
        // When the device is on mobile data, the song is only queued if the user allowed
        // mobile-data downloads. A preference read failure counts as not allowed. In that case no
        // task is recorded and no callback runs, so a one-shot playlist counter is lowered here for
        // this song.
        boolean networkAllowed = true;
        if (NetworkUtils.isOnMobileData()) {
            try {
                downloadViaMobileData = sharedPrefs.getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false);
                if (!downloadViaMobileData) {
                    networkAllowed = false;
                }
            } catch (Exception e) {
                networkAllowed = false;
                log.e(TAG, "Exception getting shared preferences. " + e.getMessage());
            }
        }
        // only add task if network is allowed
        if (networkAllowed) {
            // submit returns Future<?>, which is cast unchecked to Future<Void> to fit
            // downloadTasks.
            Future<Void> future = (Future<Void>)downloadExecutor.submit(r);
            // The pair uses the playlist id found above, which is empty when the lookup failed, so
            // cancelDownloadsFor cannot match it by playlist.
            downloadTasks.add(new Pair(playlistId, future));
        } else {
            log.d(TAG, "Not going ahead downloading playlist " + playlistId + " song " + song.getId());
            setPlaylistProgress(playlistId);
        }
    }

    /**
     * Lowers the playlist's counter by one and wakes threads waiting on playlistProgress; it does
     * nothing when there is no counter or the counter is already 0 or below. For example, 3
     * becomes 2, the waiter wakes, finds 2 and waits again, and at 0 it leaves.
     */
    final void setPlaylistProgress(String playlistId) {
        if (playlistProgress.containsKey(playlistId)) {
            int place = playlistProgress.get(playlistId);
            if (place <= 0) {
                return;
            }
            playlistProgress.put(playlistId, place - 1);
            // notifyAll must hold the monitor of the object being waited on, and
            // DownloadOneShotTask waits on this same map.
            synchronized (playlistProgress){
                playlistProgress.notifyAll();
            }
        }
    }

    /**
     * Uses the playlists field without reloading it. On success, the song's progress goes back to
     * 0 and its quality is cleared, so the next download picks the quality from the preference
     * again.
     */
    public void deleteDownloadedSong(int playlistPosition, int songPosition) {
        boolean success = false;
        if (playlists != null && playlistPosition < playlists.size()) {
            PlaylistObject playlistObject = playlists.get(playlistPosition);
            if (playlistObject != null) {
                ArrayList<SongObject> songObjs = playlistObject.getSongs();
                if (songObjs != null && songPosition < songObjs.size()) {
                    SongObject songObj = songObjs.get(songPosition);
                    if (songObj != null) {
                        success = deleteDownloadedSong(songObj.getId(), playlistPosition, songPosition);
                        if (success) {
                            songObj.setDownloadProgress(0);
                            songObj.setFileQuality("");
                        }
                    }
                }
            }
        }
        // Any failure, including positions out of range, is reported to clients as message 52 with
        // these positions.
        if (!success) {
            sendMessageToClients(52, playlistPosition, songPosition, null);
        }
    }

    /**
     * Without positions, Integer.MAX_VALUE is used for both, which is what clients receive in arg1
     * and arg2 of messages 51 and 52.
     */
    public void deleteDownloadedSong(String songId) {
        deleteDownloadedSong(songId, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Deletes the cached file of every cached_track row for the song, whatever its quality; rows
     * without a file name are kept. The result reflects only the last row that has a file name.
     */
    public boolean deleteDownloadedSong(String songId, int playlistPosition, int songPosition) {
        // The factory is created here when missing, so deletion works without the constructor's
        // setup.
        if (cachedTrackFactory == null) {
            cachedTrackFactory = new CachedTrackFactory();
        }
        boolean isSuccess = false;
        List<CachedTrack> cachedTracks = cachedTrackFactory.getTracksById(songId);
        // A null row list returns false without telling clients.
        if (cachedTracks == null) {
            return false;
        }
        for (CachedTrack cachedTrack : cachedTracks) {
            if (cachedTrack.getCachedFilename() != null) {
                java.io.File file = new java.io.File(cachedTrack.getCachedFilename());
                if (file.exists()) {
                    // For example, with two rows where the first file is deleted and the second
                    // file is gone, the result is true. If the second delete fails, the result is
                    // false even though the first succeeded.
                    isSuccess = file.delete();
                    if (isSuccess) {
                        log.d(TAG, "Deleted local track " + cachedTrack.getTrackId());
                        sendMessageToClients(51, playlistPosition, songPosition, cachedTrack.getTrackId());
                    } else {
                        log.e(TAG, "Unable to delete local track " + cachedTrack.getTrackId());
                    }
                } else {
                    // A file that no longer exists counts as deleted.
                    isSuccess = true;
                }
                // The row is removed even when deleting its file failed.
                cachedTrackFactory.delete(cachedTrack);
            }
        }
        if (!isSuccess) {
            sendMessageToClients(52, playlistPosition, songPosition, null);
        }
        return isSuccess;
    }

    /**
     * Sends to the client messenger with no target Handler; when no messenger is set the message
     * is dropped, and a RemoteException is logged and the message lost.
     */
    public void sendMessageToClients(int command, int arg1, int arg2, Object obj) {
        if (mServiceClientMessenger != null) {
            Message msg = Message.obtain(null, command, arg1, arg2, obj);
            try {
                mServiceClientMessenger.send(msg);
            } catch (RemoteException e) {
                log.e(TAG, "Error sending service message: " + e.getMessage());
            }
        }
    }
}
