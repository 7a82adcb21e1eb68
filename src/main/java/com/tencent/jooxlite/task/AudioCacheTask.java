/*
 * Downloads one track's audio file at a given quality into a local .tmp file written through
 * StreamSelector, and keeps a CachedTrack row in CachedTrackFactory in step with its progress. It
 * runs either as an AsyncTask given the track, or through run() on the track given to the
 * constructor, which calls doInBackground and then onPostExecute on the calling thread.
 * doInBackground returns an existing row at progress 100 unchanged. Otherwise it compares data
 * usage with a limit and may start NetworkStatsHistoryService, then creates or resets the row. It
 * then calls downloadTrack up to twice, fetching a fresh file list between attempts. On failure
 * the partial file and the row are removed, and onPostExecute reports onError instead of onSuccess
 * to the OnCacheCallback.
 */
package com.tencent.jooxlite.task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.NoValidTrackFileException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.FileFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.NetworkStatsFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.helpers.QualitySelector;
import com.tencent.jooxlite.service.helpers.StreamSelector;
import com.tencent.jooxlite.stats.NetworkStatsHelper;
import com.tencent.jooxlite.stats.NetworkStatsHistoryService;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class AudioCacheTask extends AsyncTask<Track, Integer, CachedTrack> implements Runnable {
    private static final String TAG = AudioCacheTask.class.getSimpleName();

    /**
     * Read only by run(); if it is null there, nothing is downloaded and only an error is logged.
     */
    public Track cTrack;
    public final CachedTrackFactory cachedTrackFactory = CachedTrackFactory.getInstance();
    /**
     * Holds an encryption setting that downloadTrack changes before asking it for each stream, so
     * the order of those calls decides how each stream is set up.
     */
    private final StreamSelector streamSelector;
    private String quality;
    private OnCacheCallback callback;
    private final Context mContext;

    public AudioCacheTask(Context context, String quality, Track cTrack, OnCacheCallback callback) {
        this(context, quality, callback);
        this.cTrack = cTrack;
    }

    public AudioCacheTask(Context context, String quality, OnCacheCallback callback) {
        this.quality = quality;
        this.callback = callback;
        streamSelector = new StreamSelector();
        mContext = context;
    }

    /**
     * Deletes the partial file first, then the database row. Both steps are skipped for a null
     * row, and the file step is skipped when no filename was set.
     */
    private void cleanUpCachedTrack(CachedTrack cachedTrack) {
        if (cachedTrack != null) {
            log.d(TAG, "doInBackground: Cleaning up failed cached files");

            if(cachedTrack.getCachedFilename() != null)
                new File(cachedTrack.getCachedFilename()).delete();

            cachedTrackFactory.delete(cachedTrack);
        }
    }

    /**
     * Picks the file whose quality equals the row's quality. The loop does not break, so the last
     * match wins. It throws IOException when the track has no files, no file matches, or the task
     * is cancelled mid-copy; doInBackground counts each of these as a failed attempt.
     */
    public void downloadTrack(Track track, CachedTrack cachedTrack) throws IOException {
        log.d(TAG, "doInBackground: Starting download : " + track.getName() + " : " + track.getId());
        if (track.getFiles() != null && track.getFiles().size() > 0) {
            ArrayList<com.tencent.jooxlite.jooxnetwork.api.model.File> cFiles = track.getFiles();

            com.tencent.jooxlite.jooxnetwork.api.model.File file = null;
            // get desired file quality
            for (com.tencent.jooxlite.jooxnetwork.api.model.File f : cFiles) {
                if (f.getQuality().equals(cachedTrack.getQuality())) {
                    file = f;
                }
            }

            if(file == null) {
                throw new IOException("No file found for quality " + cachedTrack.getQuality() + " for track " + track.getId());
            }

            URL url = file.getUrl();

            // The key is the sum of the low bytes of the characters of the track id followed by
            // the file size, with 0 replaced by 1, then taken mod 256. For example, id "7" and
            // size 10 give "710", and 55+49+48 = 152.
            int checksum = 0;
            String trackIdFileSize = track.getId() + file.getFileSize();
            for (int i = 0; i < trackIdFileSize.length(); i++) {
                checksum += ((byte) trackIdFileSize.charAt(i) & 0xff); // sum of the low 8 bits of each character
            }
            if (checksum == 0) {
                checksum = 1; // the checksum is used as a key for the input stream
            }
            checksum = checksum % 256;

            String trackId = track.getId();
            // Remote audio of a track not sourced from a label (Integer.MAX_VALUE, as SongObject
            // has it) is not encrypted.
            if(track.getSourcedFromLabel() == Integer.MAX_VALUE) {
                streamSelector.disableEncryption();
            }
            else {
                streamSelector.enableEncryption(trackId);
            }

            // The read side follows the track's source, while the write side below always enables
            // encryption with the track id.
            InputStream input = streamSelector.getInputStream(FirebasePerfUrlConnection.openStream(url), 16384, checksum);

            streamSelector.enableEncryption(trackId);
            OutputStream output = streamSelector.getOutputStream(cachedTrack.getCachedFilename());

            // The buffer matches the read length used below, so each read fills at most one whole
            // buffer.
            long total = 0;
            byte data[] = new byte[16384];
            int count;
            int lastProgress = -1;
            int lastSavedProgress = -1;


            while ((count = input.read(data, 0, 16384)) != -1) {
                // Checked once per chunk. Both streams are closed before throwing so the partial
                // file is no longer held open when the row is cleaned up.
                if (isCancelled()) {
                    input.close();
                    output.close();
                    throw new IOException("cancel called for " + track.getId());
                }

                total += count;
                output.write(data, 0, count);
                // Integer percent of the expected size, truncated; for example, 49152 bytes of
                // 98304 gives 50.
                int currentProgress = (int) ((total * 100) / file.getFileSize());

                // Reports only when the whole percentage changes, so at most about one callback
                // per percent rather than one per chunk.
                if (callback != null && lastProgress != currentProgress) {
                    callback.onProgress(currentProgress);
                    lastProgress = currentProgress;
                }

                // only save to DB if progress is different so not to overwhelm the DB with updates
                if (currentProgress != lastSavedProgress) {
                    cachedTrack.setProgress(currentProgress);
                    cachedTrackFactory.update(cachedTrack);
                    lastSavedProgress = currentProgress;
                }
            }
            input.close();
            output.close();
        } else {
            throw new IOException("No files found for track " + track.getId());
        }
    }

    @Override
    public void onCancelled() {
        log.d(TAG, "onCancelled: ");
        super.onCancelled();
        callback.onCancelled();
    }

    @Override
    public void run() {
        if (cTrack != null)
            onPostExecute(doInBackground(cTrack));
        else
            log.e(TAG, "cTrack null");
    }

    @Override
    public CachedTrack doInBackground(Track... params) {
        // Lowest thread priority, so the download runs behind playback and UI work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        // Two attempts in total, with one refetch of the file list between them.
        final int maxRetries = 2;
        Track track = params[0];
        CachedTrack cachedTrack;

        log.d(TAG, "doInBackground: !!!!! " + isCancelled());

        if (isCancelled())
            return null;

        // Downloads when there is no row for this track and quality, or an earlier download
        // stopped short of 100.
        if ((cachedTrack = cachedTrackFactory.getByTrackIdAndQuality(track.getId(), quality)) == null || cachedTrack.getProgress() != 100) {
            log.d(TAG, "doInBackground: No cached data. Creating and starting download : " + track.getName() + " : " + track.getId());
            boolean success = false;

            long downloadedThisBilling = 0L;

            NetworkStatsFactory mNetworkStatsFactory = new NetworkStatsFactory();
            // Usage so far: the delta total from NetworkStatsFactory plus the static counter of
            // bytes cached since the last sync.
            downloadedThisBilling += mNetworkStatsFactory.getDeltaTotal();
            downloadedThisBilling += NetworkStatsHistoryService.sDownloadedSinceLastSync;

            final long limitBytes = NetworkStatsHelper.getLimitBytes(mContext);

            // Size of the first listed file. Any exception, such as a null or empty list, leaves
            // it at 0, which then also goes into the row and the counter below.
            long fileSize = 0L;
            try {
                fileSize = track.getFiles().get(0).getFileSize();
            }
            catch (Exception e) {

            }

            final long cachedBytes = fileSize;
            final Context context = mContext;

            SharedPreferences sharedPreferences = mContext.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);

            // Defaults to -1 when unset; only the value 200 turns off the notifications below.
            int overDataLimit = sharedPreferences.getInt("OVER_DATA_LIMIT", -1);

            downloadedThisBilling += NetworkStatsHistoryService.sDownloadedSinceLastSync;

            // For example, with a limit of 1,000,000,000, usage of 960,000,000 and a
            // 20,000,000-byte file, the sum 980,000,000 is within the limit but above 975,000,000,
            // so "notify_nearby" is sent. A failure to start the service is only logged, and the
            // download goes ahead either way.
            if (overDataLimit != 200) {
                if (downloadedThisBilling + cachedBytes > limitBytes) {
                    try {

                        Intent intent = new Intent(context, NetworkStatsHistoryService.class);
                        intent.setAction("notify");
                        context.startService(intent);
                    } catch (Exception e) {
                        log.e(TAG, "Exception starting network stats service. " + e.getMessage());
                    }

                } else if (downloadedThisBilling + cachedBytes > limitBytes - 25000000L) {
                    try {
                        Intent intent = new Intent(context, NetworkStatsHistoryService.class);
                        intent.setAction("notify_nearby");
                        context.startService(intent);
                    } catch (Exception e) {
                        log.e(TAG, "Exception starting network stats service. " + e.getMessage());
                    }
                }
            }

            // An incomplete row is reused and reset below rather than replaced.
            if (cachedTrack == null)
                cachedTrack = new CachedTrack();

            cachedTrack.setProgress(0);
            cachedTrack.setCompleted(false);
            cachedTrack.setQuality(quality);
            cachedTrack.setFileSize((int) fileSize);
            // The path is the storage dir + hex form of the track id + "_" + quality + ".tmp", so
            // each track and quality pair maps to its own file.
            cachedTrack.setCachedFilename(FileUtils.getCurrentStorageDir() + HashUtils.stringToHexString(track.getId()) + "_" + quality + ".tmp");

            // A row with no track id is new and is inserted; a reused row is updated in place.
            if (TextUtils.isEmpty(cachedTrack.getTrackId())) {
                cachedTrack.setTrackId(track.getId());
                cachedTrackFactory.insert(cachedTrack);
            } else
                cachedTrackFactory.update(cachedTrack);

            for (int retry = 1; retry <= maxRetries; retry++) {
                try {
                    downloadTrack(track, cachedTrack);
                    success = true;
                } catch (IOException e) {
                    log.e(TAG, "AudioCacheTask Error: " + e.getMessage());
                    success = false;
                    // A cancelled task stops without a retry; success stays false, so the cleanup
                    // below runs.
                    if (isCancelled()){
                        break;
                    }
                }

                if (success)
                    break;

                // Runs only between attempts. It asks FileFactory for the track's files, lets
                // QualitySelector pick one for the stored preferences and quality, and replaces
                // the track's file list with that single file. Any failure there removes the
                // partial download and ends with null.
                if (retry != maxRetries) {
                    log.d(TAG, "retrying..." + retry);
                    com.tencent.jooxlite.jooxnetwork.api.model.File retryFile = null;
                    try {

                        FileFactory fileFactory = new FileFactory();
                        com.tencent.jooxlite.jooxnetwork.api.model.File selectFile = QualitySelector.getFile(fileFactory.getByTrackId(track.getId()).get(), sharedPreferences, quality);
                        retryFile = selectFile;

                        ArrayList<com.tencent.jooxlite.jooxnetwork.api.model.File> retryList = new ArrayList<com.tencent.jooxlite.jooxnetwork.api.model.File>();
                        retryList.add(retryFile);
                        track.setFiles(retryList);

                    } catch (NoValidTrackFileException | IOException | ErrorList | OfflineModeException | NoInternetException e) {
                        cleanUpCachedTrack(cachedTrack);
                        e.printStackTrace();
                        return null;
                    }
                }
            }

            if (!success) {
                cleanUpCachedTrack(cachedTrack);
                return null;
            }

            // Counted only after a successful download, and the same first-file size is used as in
            // the limit check.
            NetworkStatsHistoryService.sDownloadedSinceLastSync += cachedBytes;
            cachedTrack.setCompleted(true);
            cachedTrack.setProgress(100);
            cachedTrackFactory.update(cachedTrack);
        } else {
            // An already complete row is returned as is, without touching the network or the
            // counters.
            log.d(TAG, "doInBackground: Found cached data for " + track.getName() + " : " + track.getId());
        }

        return cachedTrack;
    }

    @Override
    public void onPostExecute(CachedTrack track) {
        super.onPostExecute(track);

        if (callback != null) {
            if (track != null) {
                log.d(TAG, "onPostExecute: Finished processing : " + track.getTrackId());
                callback.onSuccess(track);
            } else {
                log.d(TAG, "onPostExecute: Failed processing track");
                callback.onError();
            }
        }

        // Cleared after reporting, so a later call here does nothing.
        callback = null;
    }
}
