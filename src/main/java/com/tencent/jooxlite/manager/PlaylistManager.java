/*
 * Keeps the app's in-memory list of playlists and their songs in step with the local database, the
 * remote API factories and a bound service. Client messages arrive in IncomingHandler, which
 * routes each one to a method that loads, merges, saves, deletes, subscribes or plays playlists.
 * Results go back out through two static Messengers, one to the service and one to clients. The
 * shared static `playlists` list is central: its indexes are the playlist numbers carried in
 * message arguments and in the song fields playlistPosition and lastPosition, and intMax stands
 * for "none" in every position field. newPlaylistHandler is the common entry for new content: a
 * playlist whose id is already listed overwrites that index and keeps the known songs, and any
 * other playlist is appended.
 */
package com.tencent.jooxlite.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.PlaylistDao;
import com.tencent.jooxlite.database.PlaylistTrackJoinDao;
import com.tencent.jooxlite.database.TrackDao;
import com.tencent.jooxlite.database.tables.DbPlaylist;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.database.tables.PlaylistTrackJoin;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.MyFavouritesFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.FetchDataObject;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.ImageUtils;
import com.tencent.jooxlite.util.NetworkUtils;

import app.util.StringHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Most state is static, so every instance shares the playlist list, the messengers and the
 * selection positions; setInstance holds the one registered instance.
 */
public class PlaylistManager {

    private static final String TAG = "PlaylistManager";
    /**
     * Replaced through setInstance and cleared by destroy.
     */
    private static PlaylistManager instance = null;
    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that constructs the manager, and handleMessage runs on that thread.
     */
    public final IncomingHandler incomingHandler = new IncomingHandler();
    /**
     * Handler of incoming messages from clients.
     */
    public class IncomingHandler extends Handler {
        /**
         * The manager this handler belongs to, for tasks that are handed the handler.
         */
        public final PlaylistManager playlistManager = PlaylistManager.this;

        /**
         * Dispatches on msg.what, and codes with no case are ignored. Only cases 7 and 21 start
         * their own threads. Every other case does its database or network work on the handler's
         * thread before the next message is handled.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 30: {

                    // arg1 is the index of the playlist to write to the database.
                    savePlaylist(msg.arg1);
                    break;
                }
                case 31: {

                    // leaveEntry true deletes the database rows but keeps the in-memory entry, so
                    // no other playlist changes index.
                    deletePlaylist(msg.arg1, true);
                    break;
                }
                case 27: {

                    // obj holds the track's web id string. When it is null or empty, the create
                    // methods only make sure the target list exists.
                    String validate_at = (String) msg.obj;
                    // arg2 works as a flag. Only values from 1 to intMax - 1 select the song on
                    // the service, so arg2 = 1 gives true, while 0, negatives and intMax give
                    // false.
                    boolean arg = 0 < msg.arg2 && msg.arg2 < Integer.MAX_VALUE;
                    // arg1 selects the target list: 2 recent, 3 now playing, otherwise the mixtape
                    if (msg.arg1 == 2) {
                        createRecentWith(validate_at, arg);
                    }
                    else if (msg.arg1 == 3) {
                        createNowPlayingWith(validate_at, arg);
                    }
                    else {
                        // null_playlist_obj is false here, so no placeholder song is added when
                        // the id cannot be resolved.
                        createMixTapeWith(validate_at, false, arg);
                    }
                    break;
                }
                case 44: {

                    // arg1 and arg2 are the playlist and song indexes of the finished download.
                    msgDownloadSongSuccess(msg.arg1, msg.arg2);
                    //refresh offline playlist
                    populateOfflinePlaylist();
                    break;
                }
                case 7: {

                    // arg1 of 1 forces a reload from the database instead of re-announcing what is
                    // already loaded. Both position limits are intMax, so every playlist and song
                    // is loaded.
                    boolean skipCache = msg.arg1 == 1;
                    boolean skipAds = msg.arg2 == 1;
                    // Runs on a new thread because the load reads the database and may call the
                    // API.
                    new Thread(() -> getHistoryList(skipCache, intMax, intMax, false, skipAds, false)).start();
                    break;
                }
                case 28:
                case 41: {

                    int frontSelectedSong = msg.arg1;
                    int arg2 = msg.arg2;
                    // 28 replaces the songs of an existing playlist, 41 merges them
                    int PlaylistPosition = frontSelectedPlaylist = newPlaylistHandler((PlaylistObject) msg.obj, msg.what == 28);
                    // A positive arg2 is passed on as a drawable resource id in a what-21 message,
                    // the same shape that case 21 in this handler takes as an artwork request.
                    if (arg2 > 0) {
                        sendMessageToService(21, PlaylistPosition, arg2, null);
                    }

                    // A song index below intMax means a song was picked. It becomes the last
                    // selection and is sent to the service with what 15.
                    if (frontSelectedSong < intMax) {
                        lastSelectedPlaylistPosition = frontSelectedPlaylist;
                        lastSelectedSongPosition = frontSelectedSong;
                        sendMessageToService(15, frontSelectedPlaylist, frontSelectedSong, null);
                    }

                    // Clients always get what 41 with the resolved indexes and the original
                    // object, whether or not a song was chosen.
                    sendMessageToClients(41, frontSelectedPlaylist, frontSelectedSong, msg.obj);
                    break;
                }
                case 69: {

                    msgLoadNextSongPrepare(msg);
                    break;
                }
                case 21: {

                    int playlistId = msg.arg1;
                    int resourceId = msg.arg2;
                    // The artwork may be downloaded over the network, so the work is moved off the
                    // handler thread.
                    new Thread(() -> msgFetchImageAlbum(playlistId, resourceId)).start();
                    break;
                }
                case 42: {

                    msgAddToPlaylist(msg);
                    break;
                }
                case 62: {

                    msgDeleteFromPlaylist(msg);
                    break;
                }
                case 87: {

                    // obj is the track's web id, which is looked up in the background.
                    String url = (String)msg.obj;
                    cacheTrackData(url);
                    break;
                }
                case 78: {

                    msgAddRemoveFavourite(msg);
                    break;
                }
                case 46: {

                    int playlistId = msg.arg1;
                    String playlist_id = (String) msg.obj;
                    // arg1 of Integer.MAX_VALUE means the index must be found by the rec id in
                    // obj. When no entry matches, the index stays intMax, which is never below the
                    // list size, so subscribe and unsubscribe only log an invalid selection.
                    if (playlistId == Integer.MAX_VALUE && playlist_id != null) {
                        playlistId = getPlaylistPositionByRecId(playlist_id);
                    }
                    // arg2 above zero subscribes; zero or a negative value unsubscribes.
                    if (msg.arg2 > 0) {

                        subscribePlaylist(playlistId);
                    }
                    else {

                        unsubscribePlaylist(playlistId);
                    }
                    // Clients get the resolved index, not the raw arg1, with the direction flag
                    // and the rec id echoed back.
                    sendMessageToClients(46, playlistId, msg.arg2, playlist_id);
                    break;
                }
            }
        }
    }

    /**
     * Messenger for communicating with service.
     */
    public static Messenger mServiceMessenger = null;
    /**
     * Target of sendMessageToClients. While it is null, every reply to clients is dropped without
     * error.
     */
    public static Messenger mServiceClientMessenger = null;
    /**
     * Equal to Integer.MAX_VALUE. It marks "no selection" or "not found" in every position field
     * and return value.
     */
    public static final int intMax = 2147483647;
    /**
     * Assigned while getHistoryList reads the database.
     */
    public static PlaylistTrackJoinDao playlistTrackJoinDao;
    /**
     * A synchronized wrapper, so each single call is locked. Walking the list still needs the
     * list's own lock, which addPlaylists, removePlaylist, findPlaylistById and
     * populateRecentPlaylist take. Removing an entry moves every later playlist down one index.
     */
    public static final List<PlaylistObject> playlists = Collections.synchronizedList(new ArrayList<PlaylistObject>(1));
    /**
     * Fetched from the API on the first getHistoryList call that finds it null. It marks matching
     * playlists as subscribed, both there and in newPlaylistHandler.
     */
    public static ArrayList<Playlist> subscribedPlaylists;
    /**
     * The back positions are what msgDeleteFromPlaylist and deletePlaylist treat as the song now
     * playing. getBackSelected*Object reads them only when both are set.
     */
    public static int backSelectedPlaylist = intMax;
    public static int backSelectedSong = intMax;
    /**
     * The front positions are set when a handled message selects content, as case 28 and 41 does.
     * msgLoadNextSongPrepare reads them to find the current song.
     */
    public static int frontSelectedPlaylist = intMax;
    public static int frontSelectedSong = intMax;
    /**
     * Index of the advert playlist. It stays intMax until populateAdPlaylist has created the
     * playlist once.
     */
    public static int advertPlaylist = intMax;
    public static ArrayList<Integer> playedSongs = new ArrayList<>();
    public static ArrayList<Integer> skippedSongs = new ArrayList<>();
    public static int consecutivePlaylistPos = intMax;
    public static int consecutiveTrackCount = 0;
    /**
     * Updated whenever a song is sent to the service with what 15. msgLoadNextSongPrepare falls
     * back to the playlist index here when the front selection is unset.
     */
    public static int lastSelectedSongPosition = intMax;
    public static int lastSelectedPlaylistPosition = intMax;
    public static int preparingPlaylist = intMax;
    public static int preparingSong = intMax;
    public MediaPlayerManager mediaPlayerManager;
    public PlaylistFactory playlistFactory;
    public MyFavouritesFactory myFavouritesFactory;
    public ArtistFactory artistFactory;
    /**
     * Filled once by getHistoryList. A non-null value stops later calls from fetching favourites
     * again.
     */
    public ArrayList<Track> myFavouriteTracks;

    public static final int OPTION_FRONT = 0;
    public static final int OPTION_BACK = 1;

    /**
     * When binding to the service, we need to know its messenger
     *
     * @param clientMessenger Handler of incoming message from service.
     */
    public void setClientMessenger(Messenger clientMessenger) {
        // Writes the static field, so the messenger is shared by every instance.
        this.mServiceClientMessenger = clientMessenger;
    }

    /**
     * Remember the service messenger for
     * sending messages to the service.
     * Bound to service.
     */
    public void setServiceMessenger(Messenger serviceMessenger) {
        // Static as well. While it is null, sendMessageToService drops every message.
        this.mServiceMessenger = serviceMessenger;
    }

    /**
     * The old instance's destroy sets the static field to null, so the new instance must be stored
     * after that call, not before.
     */
    public static void setInstance(PlaylistManager instance) throws Exception {
        if (PlaylistManager.instance != null) {
            PlaylistManager.instance.destroy();
        }
        PlaylistManager.instance = instance;
    }

    /**
     * Clears only the static reference. The playlist list and selections stay until onExit clears
     * them.
     */
    public void destroy() {
        instance = null;
    }

    /**
     * With nothing loaded, or with refresh or forceRefresh, it copies each database playlist into
     * the entry at the same index, loads its tracks with download progress from the cache, and
     * announces each one to the service with what 9. With playlists already loaded and no refresh,
     * it only re-announces them. Either way it then adds the advert list (non-VIP only), the
     * mixtape, favourites, recent and offline lists, and ends with what 32 to clients. The two
     * position arguments limit the load to one index each, and intMax means all.
     */
    public final void getHistoryList(boolean refresh, int onlyPlaylistPosition, int onlySongPosition, boolean forceRefresh, boolean silent, boolean background) {

        // If the fetch fails, the field stays null and the fetch is tried again on the next call.
        if (subscribedPlaylists == null) {
            if (playlistFactory == null) {
                playlistFactory = new PlaylistFactory();
            }
            try {
                subscribedPlaylists = playlistFactory.getSubscribedPlaylists().get();
            }
            catch (Exception e) {
                StringHelper.logException(e, StringHelper.messageBuilder("getHistoryList fetching subscribed: "), TAG);
            }
        }
        boolean hasFavourites = false;
        // Fast path: the playlists are only announced again, with no database read.
        if (playlists.size() != 0 && !refresh && !forceRefresh) {
            // playlists already loaded, just announce them again
            for (int i = 0; i < playlists.size(); i++) {
                // The size is checked again before each get, because the shared list can change
                // between calls.
                if (playlists.size() > i) {
                    if (playlists.get(i).getId().equals("favourite")) {
                        hasFavourites = true;
                    }
                    sendMessageToService(9, i, 1, playlists.get(i).getId());
                }
            }
        }
        else {
            PlaylistDao playlistDao = JooxLiteApplication.getDatabase().getPlaylistDao();
            List<DbPlaylist> dbPlaylists = playlistDao.getPlaylists();
            playlistTrackJoinDao = JooxLiteApplication.getDatabase().getPlaylistTrackDao();
            for (int i = 0; i < dbPlaylists.size(); i++) {
                // For example, onlyPlaylistPosition 2 loads only the third database row and leaves
                // the other entries as they are.
                if (onlyPlaylistPosition != intMax && onlyPlaylistPosition != i) continue;
                try {
                    DbPlaylist dbPlaylist = dbPlaylists.get(i);
                    // A new entry is added only when the list ends exactly at i. An entry already
                    // at i is reused and overwritten, so database order must match list order. A
                    // list shorter than i makes add or get throw IndexOutOfBoundsException, and
                    // the catch below skips that row.
                    if (playlists.size() == i || playlists.isEmpty()) {
                        playlists.add(i, new PlaylistObject());
                    }
                    PlaylistObject playlist = playlists.get(i);
                    playlist.dbPlaylistId = dbPlaylist.getId();
                    playlist.name = dbPlaylist.getName();
                    playlist.updated_at = dbPlaylist.getLocal_updated();
                    playlist.picUrl = dbPlaylist.getPic_url();
                    playlist.picFileName = dbPlaylist.getPic_file();
                    playlist.id = dbPlaylist.getRec_id();
                    playlist.playlistType = dbPlaylist.getPlaylist_type();
                    playlist.custom = dbPlaylist.isCustom();
                    playlist.subscribed = dbPlaylist.isSubscribed();
                    playlist.noteCount = dbPlaylist.getTrack_count();
                    playlist.saved = true;
                    playlist.position = i;
                    // With no stored picture file, a file name is chosen and written to the
                    // database even if the download is off or fails. The failure text is kept on
                    // picStreamError.
                    if (playlist.picFileName == null) {
                        String picFileName = playlist.getPicFileName();
                        // overwrite is false, so an existing cached file is kept and counts as
                        // success.
                        String picError = AppService.downloadImages
                                ? savePicFromUrl(picFileName, dbPlaylist.getPic_url(), false) : null;
                        DbPlaylist updatedPlaylist = dbPlaylists.get(i);
                        updatedPlaylist.setPic_file(picFileName);
                        playlistDao.update(updatedPlaylist);
                        playlist.picFileName = picFileName;
                        playlist.picStreamError = picError;
                    }
                    if (playlist.getId().equals("favourite")) {
                        hasFavourites = true;
                    }
                    // The database is written only when the subscribed flag changes from false to
                    // true, and the scan stops at the first matching id.
                    if (subscribedPlaylists != null && subscribedPlaylists.size() > 0) {
                        for (Playlist subscribedPlaylist : subscribedPlaylists) {
                            if (subscribedPlaylist.getId().equals(playlists.get(i).getId()) && !playlists.get(i).subscribed) {
                                playlists.get(i).subscribed = true;
                                dbPlaylist.setSubscribed(true);
                                playlistDao.update(dbPlaylist);
                                break;
                            }
                        }
                    }
                    List<DbTrack> dbTracks = playlistTrackJoinDao.getTracksForPlaylist(playlists.get(i).dbPlaylistId);
                    int trackCount = dbTracks.size();
                    if (trackCount > 0) {
                        // A non-empty song list is reused, so its slots are overwritten in place
                        // rather than replaced.
                        if (playlists.get(i).getSongs() == null || playlists.get(i).getSongs().isEmpty()) {
                            playlists.get(i).setSongs(new ArrayList<>(trackCount));
                        }
                        for (int j = 0; j < trackCount; j++) {
                            if (onlySongPosition != intMax && onlySongPosition != j) continue;
                            SongObject song = dbTracks.get(j).toSongObject();
                            // Progress from the download cache replaces whatever the database row
                            // held.
                            CachedTrack cachedTrack = CachedTrackFactory.getInstance().getTrackById(song.getId());
                            if (cachedTrack != null) {
                                song.setDownloadProgress(cachedTrack.getProgress());
                            }
                            song.lastPosition = j;
                            song.playlistPosition = i;
                            // Pads with nulls so that set(j) is valid. Loading only song 5 into an
                            // empty list leaves slots 0 to 4 as null.
                            ensureSize(playlists.get(i).getSongs(), j + 1);
                            playlists.get(i).getSongs().set(j, song);
                        }
                    }
                    sendMessageToService(9, i, 1, playlists.get(i).getId());
                }
                catch (IndexOutOfBoundsException e) {
                    log.e(TAG, "Could not find dbplaylist", e);
                }
            }
        }
        if (!AuthManager.getInstance().isUserVip()) {
            populateAdPlaylist();
        }
        int mixtapePosition;
        // The mixtape is created only when no "favourite" entry was seen. Otherwise
        // mixtapePosition stays intMax, which fails the size check below, so favourites are not
        // fetched and myFavouriteTracks stays null for the next call.
        if (!hasFavourites) {
            mixtapePosition = createMixTapeWith(null, false, false);
        }
        else {
            mixtapePosition = intMax;
        }
        if (myFavouriteTracks == null) {
            try {
                PaginatorInterface<Track> myFavourites = TrackFactory.getInstance().getMyFavourites();
                if (mixtapePosition < playlists.size()) {
                    // The note count comes from the paginator's total count; the songs come from
                    // get().
                    playlists.get(mixtapePosition).setNoteCount(myFavourites.getTotalCount());
                    myFavouriteTracks = myFavourites.get();
                    if (myFavouriteTracks != null && myFavouriteTracks.size() > 0) {
                        ArrayList<SongObject> favouriteSongs = new ArrayList<>(myFavouriteTracks.size());
                        for (int i = 0; i < myFavouriteTracks.size(); i++) {
                            favouriteSongs.add(myFavouriteTracks.get(i).toSongObject());
                        }
                        playlists.get(mixtapePosition).setSongs(favouriteSongs);
                    }
                }
            }
            catch (Exception e) {
                StringHelper.logException(e, StringHelper.messageBuilder("getHistoryList fetching favourites: "), TAG);
            }
        }
        // Recent is built after every other list because it collects songs that have a lastPlayed
        // value from all of them.
        populateRecentPlaylist();
        populateOfflinePlaylist();
        sendMessageToClients(32, 0, 0, null);
    }

    /**
     * Runs only while advertPlaylist is intMax, so a later call does nothing once the one-song
     * filler list exists.
     */
    private static void populateAdPlaylist() {
        if (advertPlaylist == intMax) {
            PlaylistObject fillerPlaylistObject = new PlaylistObject();
            fillerPlaylistObject.setId("advert");
            fillerPlaylistObject.setName(JooxLiteApplication.getAppContext().getResources().getString(R.string.advert_playlist_name));
            fillerPlaylistObject.setCustom(true);
            fillerPlaylistObject.setPlaylistType("custom_playlist");
            ArrayList<SongObject> tracks = new ArrayList<>(1);
            SongObject song = new SongObject();
            song.setId("advert");
            song.setTitle(JooxLiteApplication.getAppContext().getResources().getString(R.string.advert_song_name));
            tracks.add(song);
            fillerPlaylistObject.setSongs(tracks);
            // newPlaylistHandler returns the index. If an "advert" entry is already listed, that
            // index is reused rather than a second one appended.
            advertPlaylist = newPlaylistHandler(fillerPlaylistObject, true);
            // Asks for artwork from the drawable resource by sending the playlist index and
            // resource id with what 21.
            sendMessageToService(21, advertPlaylist, R.drawable.recent, null);
        }
    }

    /**
     * Keeps a playlist with the id "playlistOfflineId" whose songs are the distinct cached tracks.
     * Each song is resolved through getSongByTrackId, from the database first and then the API. An
     * existing entry is rebuilt only when its song count differs from the cache count; an equal
     * count returns with nothing saved or announced.
     */
    private void populateOfflinePlaylist() {
        List<CachedTrack> cachedTracks = CachedTrackFactory.getInstance().getDistinctTracks();
        String offlinePlaylistId = "playlistOfflineId";
        ArrayList<SongObject> songs = new ArrayList<>(0);
        PlaylistObject playlist = findPlaylistById(offlinePlaylistId);
        if (null == playlist) {

            for (CachedTrack cachedTrack : cachedTracks) {

                // This can hit the network. Tracks that cannot be resolved are dropped, so the
                // list can hold fewer songs than the cache.
                SongObject song = getSongByTrackId(cachedTrack.getTrackId());
                if (null != song) songs.add(song);
            }

            playlist = new PlaylistObject();
            playlist.setRecId(offlinePlaylistId);
            playlist.setName("Offline playlist");
            playlist.setCustom(true);
            playlist.setPicUrl(R.drawable.secondary_logo);
            playlist.setPlaylistType("custom_playlist");
            playlist.setSongs(songs);
            // Set before add to the index the entry is about to take at the end of the list.
            playlist.setPosition(playlists.size());
            playlists.add(playlist);
        }
        else {

            songs = playlist.getSongs();
            if (songs.size() != cachedTracks.size()) {
                ArrayList<SongObject> newSongs = new ArrayList<>(0);
                boolean found = false;
                // Songs still in the cache keep their existing SongObject and its state; only new
                // ids are looked up. The new order follows the cache list.
                for (CachedTrack cachedTrack : cachedTracks) {
                    found = false;
                    for (SongObject song : songs) {
                        if (song.getId().equals(cachedTrack.getTrackId())) {
                            newSongs.add(song);
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        SongObject song = getSongByTrackId(cachedTrack.getTrackId());
                        if (null != song) newSongs.add(song);
                    }
                }

                playlist.setSongs(newSongs);
            }
            else return;
        }

        // Saved before being announced, so the service is told about a list already in the
        // database.
        savePlaylist(playlist.getPosition());
        sendMessageToService(9, playlist.getPosition(), 1, offlinePlaylistId);
    }

    /**
     * If a "recent" entry exists, it is only announced again. Otherwise it gathers every song with
     * a lastPlayed value from all other playlists, drops repeated ids, sorts newest first, then
     * appends, requests artwork, saves and announces the new list. Any exception is logged and
     * leaves no recent entry.
     */
    private static void populateRecentPlaylist() {
        try {
            PlaylistObject recentsCheckObject = findPlaylistById("recent");
            if (null != recentsCheckObject) {
                sendMessageToService(9, recentsCheckObject.getPosition(), 1, "recent");
                return;
            }
            HashSet<String> idSet = new HashSet<>();
            ArrayList<SongObject> recentSongs = new ArrayList<>(0);
            AuthManager authManager = AuthManager.getInstance();
            // Iterating a synchronized list needs its lock held for the whole loop.
            synchronized (playlists) {
                playlistLoop:
                for (PlaylistObject playlist : playlists) {
                    if ("recent".equals(playlist.getId())) continue;
                    // The scan runs over a copy so the playlist's own list can change meanwhile.
                    // indexOf on the copy gives the first equal element.
                    CopyOnWriteArrayList<SongObject> songs = new CopyOnWriteArrayList<>(playlist.getSongs());
                    for (SongObject song : songs) {
                        if (song.getLastPlayed() == null) continue;
                        // Writes positions onto the shared SongObjects, so the songs in recent
                        // still point at their source playlist and index.
                        song.setLastPosition(songs.indexOf(song));
                        song.setPlaylistPosition(playlists.indexOf(playlist));
                        if (!idSet.contains(song.getId())) {
                            recentSongs.add(song);
                            idSet.add(song.getId());
                        }
                        // without VIP only the first played song is listed
                        if (!authManager.isUserVip()) break playlistLoop;
                    }
                }
            }
            // The pattern must match the timestamps that savePlaylist writes. A value that cannot
            // be parsed compares as equal.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Collections.sort is stable, so pairs that cannot be parsed keep their scan order.
            // Sorting ascending and then reversing puts a song played at 12:00 before one played
            // at 10:00.
            Collections.sort(recentSongs, (first, second) -> {
                try {
                    return formatter.parse(first.getLastPlayed()).compareTo(formatter.parse(second.getLastPlayed()));
                }
                catch (ParseException e) {
                    return 0;
                }
            });
            Collections.reverse(recentSongs);
            PlaylistObject recentPlaylist = new PlaylistObject();
            recentPlaylist.setId("recent");
            recentPlaylist.setSongs(recentSongs);
            recentPlaylist.setName(JooxLiteApplication.getAppContext().getResources().getString(R.string.recently_played));
            recentPlaylist.setPlaylistType("custom_playlist");
            recentPlaylist.setCustom(true);
            // Set before add to the index the list is about to take at the end.
            recentPlaylist.setPosition(playlists.size());
            playlists.add(recentPlaylist);
            // The artwork request goes out before the save, so the save writes whatever picture
            // file name is known at that point.
            sendMessageToService(21, recentPlaylist.getPosition(), R.drawable.recent, null);
            savePlaylist(recentPlaylist.getPosition());
            sendMessageToService(9, recentPlaylist.getPosition(), 1, "recent");
        }
        catch (Exception e) {
            StringHelper.logFailure(e, StringHelper.messageBuilder("Failed to populate recents: "), TAG);
        }
    }

    /**
     * Grows the list with null entries until it holds size items and never shrinks it. A list of 2
     * padded to 5 gains 3 nulls.
     */
    public static void ensureSize (final ArrayList < ? > list, int size) {
        //Prevent excessive copying while we're adding
        list.ensureCapacity(size);
        while (list.size() < size) {
            list.add(null);
        }
    }

    /**
     * The lock is held across the duplicate check and the add, so two callers cannot both add the
     * same id. Returns false without adding when the id is already listed.
     */
    public static boolean addPlaylists(PlaylistObject object){
        synchronized(playlists) {
            for (PlaylistObject playlist : playlists) {
                if (!playlist.getId().equals(object.getId())) continue;
                return false;
            }
            playlists.add(object);
            return true;
        }
    }

    /**
     * Removes only the first entry with the id. Every later entry moves down one index.
     */
    public static boolean removePlaylist(String id){
        synchronized(playlists){
            for(PlaylistObject playlist : playlists){
                if(!playlist.getId().equals(id))continue;
                playlists.remove(playlist);
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces the first entry whose id matches, keeping its index. Returns false when nothing
     * matches.
     */
    public static boolean replacePlaylist(String id, PlaylistObject playlistObject){
        for(int i = 0; i < playlists.size(); i++){
            if(playlists.get(i).getId().equals(id)){
                playlists.set(i, playlistObject);
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the drawable and writes it as a PNG at quality 100 into the app's cache directory.
     * Returns null on success, or a short error text when the filename is null, the resource id is
     * zero or less, or the write fails.
     */
    private String savePicFromResource(String filename, int resource) {

        String result = null;
        if (null == filename || 0 >= resource) {
            result = "Error with filename or resource";
            // do nothing (safety check)
        } else {
            File dir = JooxLiteApplication.getAppContext().getCacheDir();
            // mkdirs returns false when the directory already exists, so this counts as an error
            // only when the path is missing or is not a directory.
            if (!dir.mkdirs() && (!dir.exists() || !dir.isDirectory())) {
                log.d(TAG, "Error with files path");
                result = "Error with files path";
            } else {
                if (!ImageUtils.saveBitmapToFile(dir, filename,
                        BitmapFactory.decodeResource(JooxLiteApplication.getAppContext().getResources(),
                                resource), Bitmap.CompressFormat.PNG, 100)) {
                    result = "Error saving bitmap";
                }
            }
        }
        return result;
    }

    /**
     * Downloads remoteUrl into the cache directory under filename. Returns null on success, and
     * also when the file exists and overwrite is false. Otherwise it returns an error text or the
     * caught exception's message.
     */
    private String savePicFromUrl(String filename, String remoteUrl, boolean overwrite) {

        String result = null;
        if (null == remoteUrl || remoteUrl.isEmpty()) {

            return "Error with remote url"; // do nothing (safety check)
        }
        else {

            File dir = JooxLiteApplication.getAppContext().getCacheDir();
            if (!dir.mkdirs() && (!dir.exists() || !dir.isDirectory())) {

                log.d(TAG, "Error with files path");
                result = "Error with files path";
            }
            else {

                File picture = new File(dir, filename);
                if (!picture.exists() || overwrite){

                    StringHelper.logInfo("Saving picFile from ", remoteUrl, TAG);
                    HttpURLConnection connectionLite = null;
                    try {

                        URL url = new URL(remoteUrl);
                        // This connection follows redirects and is used only to read the content
                        // length. The body is read through a separate stream opened on the
                        // original URL.
                        connectionLite = NetworkUtils.openUrlFollowingRedirects(remoteUrl, true);
                        connectionLite.connect();
                        int contentLength = connectionLite.getContentLength();
                        // A length of -1 (unknown) or 0 is reported as "Connection size error" and
                        // nothing is written.
                        if(contentLength > 0){

                            //input stream to read file
                            byte[] byteContainer = new byte[contentLength];
                            InputStream input = FirebasePerfUrlConnection.openStream(url);
                            BufferedInputStream readerStream = new BufferedInputStream(input);
                            FileOutputStream writerStream = new FileOutputStream(picture);
                            int bytesRead = -1;
                            while ((bytesRead = readerStream.read(byteContainer, 0, contentLength)) != -1) {
                                writerStream.write(byteContainer, 0, bytesRead);
                            }
                            input.close();
                            writerStream.close();
                            log.d(TAG,  "Saving picFile done");
                        }
                        else {

                            result = "Connection size error";
                        }
                    }
                    catch (MalformedURLException e) {

                        log.d(TAG,  "MalformedURLException saving file");
                        result = e.getMessage();
                    }
                    catch (ProtocolException e) {

                        log.d(TAG,  "ProtocolException saving file");
                        result = e.getMessage();
                    }
                    catch (IOException e) {

                        log.d(TAG,  "IOException saving file");
                        result = e.getMessage();
                    }
                    finally {

                        // Runs on success and on each caught exception, so the length-probing
                        // connection is always disconnected.
                        if(connectionLite != null) connectionLite.disconnect();
                    }
                }
                else {

                    // An existing file leaves result as null, so callers treat it as success.
                    log.e(TAG,  "File already exists and not overwriting");
                }
            }
        }
        return result;
    }

    /**
     * If no recent playlist exists, it builds the whole list and returns. A song already in recent
     * is not added again. Non-VIP users add only to an empty recent list, so it holds at most one
     * song. The song is looked up in playlistId's playlist, put at the front, then saved and
     * announced; if it is not found there, nothing changes.
     */
    public static void updateRecentPlaylist(String playlistId, String songId) {

        AuthManager authManager = AuthManager.getInstance();
        PlaylistObject recentPlaylist;
        recentPlaylist = findPlaylistById("recent");
        if (null == recentPlaylist){

            populateRecentPlaylist();
            return;
        }
        boolean exists = false;
        for (SongObject s : recentPlaylist.getSongs()) {
            if (s.getId().equals(songId)) {

                exists = true;
                break;
            }
        }
        if (exists) return;
        if (authManager.isUserVip() || recentPlaylist.getSongs().size() <= 0) {

            ArrayList<SongObject> recents = recentPlaylist.getSongs();
            SongObject foundSong = findSongById(playlistId, songId);
            if (foundSong != null) {

                // Both branches put the song at index 0.
                if (0 == recents.size())recents.add(foundSong);
                else recents.add(0, foundSong);
            }
            else return;
            //save to db
            recentPlaylist.setSongs(recents);
            if (recents.size() >= 1) {
                savePlaylist(recentPlaylist.getPosition());
                sendMessageToService(9, recentPlaylist.getPosition(), 1, "recent");
            }
        }
    }

    public static int getBackSelectedPlaylist(){
        return backSelectedPlaylist;
    }

    public static int getFrontSelectedPlaylist(){
        return frontSelectedPlaylist;
    }

    public static int getBackSelectedSong(){
        return backSelectedSong;
    }

    public static int getFrontSelectedSong(){
        return frontSelectedSong;
    }

    public static void setBackSelectedPlaylist(int backSelectedPlaylist) {
        PlaylistManager.backSelectedPlaylist = backSelectedPlaylist;
    }

    public static void setBackSelectedSong(int backSelectedSong) {
        PlaylistManager.backSelectedSong = backSelectedSong;
    }

    public static void setFrontSelectedPlaylist(int frontSelectedPlaylist) {
        PlaylistManager.frontSelectedPlaylist = frontSelectedPlaylist;
    }

    public static void setFrontSelectedSong(int frontSelectedSong) {
        PlaylistManager.frontSelectedSong = frontSelectedSong;
    }

    /**
     * Returns null unless both back positions are set and the playlist index is in range, even
     * though only the playlist index is used.
     */
    public static PlaylistObject getBackSelectedPlaylistObject(){

        if (PlaylistManager.intMax != PlaylistManager.backSelectedPlaylist &&
                PlaylistManager.intMax != PlaylistManager.backSelectedSong) {

            if(PlaylistManager.playlists.size() > PlaylistManager.backSelectedPlaylist){

                return PlaylistManager.playlists.get(PlaylistManager.backSelectedPlaylist);
            }
        }

        return null;
    }

    /**
     * Both indexes must be set and in range. For example, back song 4 in a playlist of 3 songs
     * gives null.
     */
    public static SongObject getBackSelectedSongObject(){

        if (PlaylistManager.intMax != PlaylistManager.backSelectedPlaylist &&
                PlaylistManager.intMax != PlaylistManager.backSelectedSong) {

            if (PlaylistManager.playlists.size() > PlaylistManager.backSelectedPlaylist) {

                PlaylistObject playlist = PlaylistManager.playlists.get(PlaylistManager.backSelectedPlaylist);
                if(null != playlist && playlist.getSongs().size() > PlaylistManager.backSelectedSong){
                    return playlist.getSongs().get(PlaylistManager.backSelectedSong);
                }
            }
        }

        return null;
    }

    /**
     * Tries the drawable resource first, then the playlist's picUrl when image downloads are on.
     * On success it records the file name, saves the playlist and announces it with what 9.
     */
    public void msgFetchImageAlbum(int playlistId, int resourceId) {

        log.d(TAG, "Message received to download image for playlist " + playlistId + " resource " + resourceId);
        if(playlists.size() <= playlistId) return;
        String playlistPicFileName = playlists.get(playlistId).getPicFileName();
        if(playlistPicFileName == null) {

            // Without a stored file name, the name comes from the rec id: rec id "abc" gives
            // "playlist_abc.png", and a null rec id gives "playlist_null.png" through string
            // concatenation.
            playlistPicFileName = "playlist_" + playlists.get(playlistId).getRecId() + ".png";
        }
        String result = null;
        boolean resourceSuccess = false;
        if(resourceId > 0){

            result = savePicFromResource(playlistPicFileName, resourceId);
            resourceSuccess = (result == null);
        }
        // The URL is used only when no resource was given or the resource save failed, and it
        // overwrites any existing file.
        if(AppService.downloadImages && !resourceSuccess){
            result = savePicFromUrl(playlistPicFileName, playlists.get(playlistId).picUrl, true);
        }
        // result also stays null when neither step ran, for example resourceId 0 with downloads
        // off, and the file name is still recorded and saved.
        if(result == null){
            playlists.get(playlistId).picFileName = playlistPicFileName;
            savePlaylist(playlistId);
            // The size is checked again before reading the id, because saving can take time while
            // the shared list changes.
            if(playlists.size() > playlistId) {
                sendMessageToService(9, playlistId, 1, playlists.get(playlistId).getId());
            }
        }
    }

    /**
     * Scans the playlists in order and returns the first playlist and song index whose id equals
     * id, using TextUtils.equals, so a null id matches a song with a null id. Returns (intMax,
     * intMax) when none match.
     */
    public static Pair<Integer, Integer> getPositionsBySongId(String id) {

        for (int playlistPos = 0; playlistPos < playlists.size(); playlistPos++) {

            for (int songPos = 0; songPos < playlists.get(playlistPos).getSongs().size(); songPos++) {

                if (TextUtils.equals(id, playlists.get(playlistPos).getSongs().get(songPos).getId())) {
                    return new Pair<>(playlistPos, songPos);
                }
            }
        }

        return new Pair<>(PlaylistManager.intMax, PlaylistManager.intMax);
    }

    /**
     * Marks the song fully downloaded (100) and saves the playlist. Any out-of-range index or null
     * playlist returns with no change.
     */
    private void msgDownloadSongSuccess(int PlaylistPosition, int SongPosition) {

        if(playlists.size() <= PlaylistPosition) return;
        PlaylistObject selectedPlaylist = playlists.get(PlaylistPosition);
        if(selectedPlaylist == null) return;
        ArrayList<SongObject> songs = selectedPlaylist.getSongs();
        if(songs.size() <= SongPosition) return;
        songs.get(SongPosition).setDownloadProgress(100);
        savePlaylist(PlaylistPosition);
    }

    /**
     * Writes the entry at PlaylistPosition to the database. The playlist row is updated when its
     * rec id already exists, otherwise inserted. All its track links are then dropped and rebuilt,
     * with each track row upserted by its web id and linked at its list index. It marks the entry
     * saved and sends what 30 to clients. An out-of-range index or a null rec id stops it early,
     * and exceptions are logged.
     */
    public static void savePlaylist(int PlaylistPosition){

        try {

            if (playlists.size() > PlaylistPosition) {

                log.d(TAG, "Saving playlist " + PlaylistPosition);
                PlaylistObject playlist = playlists.get(PlaylistPosition);
                // The rec id is the database key for the playlist, so without it no row can be
                // matched or created.
                if (playlist.getRecId() == null) {

                    log.e(TAG, "Playlist has no recId");
                    return;
                }

                DbPlaylist dbPlaylist = new DbPlaylist();
                dbPlaylist.setPosition(PlaylistPosition);
                dbPlaylist.setPlaylist_type(playlist.getPlaylistType());
                dbPlaylist.setCustom(playlist.isCustom());
                dbPlaylist.setName(playlist.getName());
                dbPlaylist.setPic_file(playlist.getPicFileName());
                dbPlaylist.setPic_url(playlist.getPicUrl());
                dbPlaylist.setRec_id(playlist.getRecId());
                dbPlaylist.setSubscribed(playlist.isSubscribed());
                dbPlaylist.setTrack_count(playlist.getNoteCount());
                // Same pattern that populateRecentPlaylist parses, so lastPlayed and update times
                // sort the same way.
                String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                dbPlaylist.setLocal_updated(timestamp);

                PlaylistDao playlistDao = JooxLiteApplication.getDatabase().getPlaylistDao();
                TrackDao trackDao = JooxLiteApplication.getDatabase().getTrackDao();
                PlaylistTrackJoinDao playlistTrackDao = JooxLiteApplication.getDatabase().getPlaylistTrackDao();

                DbPlaylist involvedPlaylist = playlistDao.getPlaylistByRecId(playlist.getRecId());
                DbTrack involvedTrack;
                int dbPlaylistId, dbTrackId;
                // Reusing the stored id makes update overwrite the existing row instead of
                // creating a second one.
                if (involvedPlaylist != null) {
                    dbPlaylistId = involvedPlaylist.getId();
                    dbPlaylist.setId(dbPlaylistId);
                    playlistDao.update(dbPlaylist);
                }
                else {
                    // insert returns the new row ids; the first is this playlist's id.
                    dbPlaylistId = (int) playlistDao.insert(dbPlaylist)[0];
                }

                // Dropping every link first makes the link table match the current song order
                // exactly. Songs removed from the list lose their link, but their track rows stay.
                playlistTrackDao.unlinkTracksFromPlaylist(dbPlaylistId);
                User user = AuthManager.getInstance().getUserDetails();
                ArrayList<SongObject> tracks = playlist.getSongs();
                ArrayList<PlaylistTrackJoin> joins = new ArrayList<>();
                for (int i = 0; i < tracks.size(); i++) {

                    DbTrack currentTrack = new DbTrack();
                    currentTrack.setTrack_aes_id_web(tracks.get(i).getAesIdWeb());
                    currentTrack.setTrack_name(tracks.get(i).getTitle());
                    currentTrack.setAlbum_names(tracks.get(i).getAlbumTitles());
                    currentTrack.setAlbum_images(tracks.get(i).getAlbumUrls());
                    currentTrack.setArtist_names(tracks.get(i).getArtistNames());
                    currentTrack.setArtist_images(tracks.get(i).getArtistUrls());
                    currentTrack.setDuration_seconds(tracks.get(i).getDurationSeconds());
                    currentTrack.setTrack_aes_id_web(tracks.get(i).getAesIdWeb());
                    currentTrack.setUrl(tracks.get(i).getUrl());
                    currentTrack.setFile_size(tracks.get(i).getFileSize());
                    currentTrack.setFile_quality(tracks.get(i).getFileQuality());
                    currentTrack.setUpdated_at(timestamp);
                    currentTrack.setLast_played(tracks.get(i).getLastPlayed());
                    currentTrack.setLast_user(user.getId());
                    currentTrack.setArtist_ids(tracks.get(i).getArtistIds());
                    currentTrack.setAlbum_ids(tracks.get(i).getAlbumIds());
                    // Tracks are matched by web id, so the same song twice in one list updates one
                    // row and gets two links at different positions.
                    involvedTrack = trackDao.getTrackByAesWeb(tracks.get(i).getAesIdWeb());

                    if (involvedTrack != null) {

                        dbTrackId = involvedTrack.getId();
                        currentTrack.setId(dbTrackId);
                        trackDao.update(currentTrack);
                    }
                    else {

                        dbTrackId = (int) trackDao.insert(currentTrack)[0];
                    }

                    // The list index i is stored as the track's order in the playlist.
                    joins.add(new PlaylistTrackJoin(dbPlaylistId, dbTrackId, i));
                }

                // An empty playlist skips the insert and is left with no links.
                if (joins.size() > 0) {

                    playlistTrackDao.insertAll(joins);
                }
                playlist.saved = true;
                sendMessageToClients(30, PlaylistPosition, 0, null);
            }
            else {
                log.d(TAG, "Refusing to save playlist : " + PlaylistPosition);
            }
        }
        catch (Exception e) {

            StringHelper.logFailure(e, StringHelper.messageBuilder("failed to save playlist: "), TAG);
        }
    }

    /**
     * Message.obtain takes a pooled message. A RemoteException is logged and not rethrown, so
     * callers carry on as if the message was sent.
     */
    public static void sendMessageToClients(int what, int arg1, int arg2, Object obj){
        if(mServiceClientMessenger != null){
            Message msg = Message.obtain(null, what, arg1, arg2, obj);
            try {
                mServiceClientMessenger.send(msg);
            }
            catch (android.os.RemoteException re1) {
                log.e(TAG, StringHelper.messageBuilder("Error sending service message: ").append(re1.getMessage()).toString());
            }
        }
    }

    /**
     * Same pattern toward the service. With no messenger set, the message is dropped without
     * error.
     */
    private static void sendMessageToService(int what, int arg1, int arg2, Object obj){
        if(mServiceMessenger != null){
            Message msg = Message.obtain(null, what, arg1, arg2, obj);
            try {
                mServiceMessenger.send(msg);
            }
            catch (android.os.RemoteException re1) {
                log.e(TAG, StringHelper.messageBuilder("Error sending service message: ").append(re1.getMessage()).toString());
            }
        }
    }

    /**
     * arg1 is the source playlist, arg2 the target, and obj a boolean mask with one entry per
     * source song. With both indexes valid, the selected songs are appended to the target. With
     * only the source valid, they go to the mixtape. Otherwise nothing changes. Clients get what
     * 42 with the source index and either the final target index or, on error, the source index.
     */
    public void msgAddToPlaylist(Message msg) {

        int LibraryPlaylistPosition = msg.arg1;
        int PlaylistPosition = msg.arg2;
        int TracksAdded = 0;
        boolean[] playlistSelected = (boolean[])msg.obj;
        PlaylistObject playlist = null;
        if(playlists != null && playlistSelected != null) {
            if(playlists.size() > LibraryPlaylistPosition && playlists.size() > PlaylistPosition) {
                PlaylistObject LibraryPlaylist = playlists.get(LibraryPlaylistPosition);
                playlist = playlists.get(PlaylistPosition);
                // The mask must have exactly one entry per source song; a different length rejects
                // the whole request.
                if (LibraryPlaylist.getSongs().size() == playlistSelected.length) {
                    for (int i = 0; i < LibraryPlaylist.getSongs().size(); i++) {
                        if (playlistSelected[i]) {
                            TracksAdded++;
                            SongObject song = LibraryPlaylist.getSongs().get(i);
                            song.setPlaylistPosition(PlaylistPosition);
                            // The target's size before the add is the song's new index. With 3
                            // songs already there, the new song gets 3.
                            song.setLastPosition(playlist.getSongs().size());
                            playlist.getSongs().add(song);
                        }
                    }
                    playlist.increaseNoteCount(TracksAdded);
                    savePlaylist(PlaylistPosition);
                }
                else{
                    PlaylistPosition = LibraryPlaylistPosition;
                    log.e(TAG, "Invalid selection from source playlist");
                }
            }
            else if(playlists.size() > LibraryPlaylistPosition){
                PlaylistObject originPlaylist = playlists.get(LibraryPlaylistPosition);
                if (originPlaylist.getSongs().size() == playlistSelected.length) {
                    ArrayList<SongObject> Songs = originPlaylist.getSongs();
                    boolean mixtapeCreated = false;
                    for (int i = 0; i < Songs.size(); i++) {
                        if(playlistSelected[i]){
                            TracksAdded++;
                            // The first selected song is passed by web id to createMixTapeWith,
                            // which adds it itself. Later selected songs are appended directly to
                            // the returned list.
                            if(!mixtapeCreated){
                                mixtapeCreated = true;
                                String dummyId = Songs.get(i).getAesIdWeb();
                                PlaylistPosition = createMixTapeWith(dummyId, false, false);
                                playlist = playlists.get(PlaylistPosition);
                            }
                            else if(null != playlist){
                                SongObject song = originPlaylist.getSongs().get(i);
                                song.setPlaylistPosition(PlaylistPosition);
                                song.setLastPosition(i);
                                playlist.getSongs().add(song);
                            }
                        }
                    }
                    if(null != playlist) {
                        // The note count is copied from the source when positive, for example 12
                        // stays 12. Otherwise it falls back to the mixtape's song count.
                        TracksAdded = originPlaylist.getNoteCount();
                        if(0 < TracksAdded) playlist.setNoteCount(TracksAdded);
                        else playlist.setNoteCount(playlist.getSongs().size());
                    }
                    // Goes through newPlaylistHandler with nullSongObj true. The "favourite" id
                    // matches the existing entry, so the same index comes back. When no song was
                    // selected, playlist is null, intMax is returned, and savePlaylist refuses it.
                    PlaylistPosition = newPlaylistHandler(playlist, true);
                    savePlaylist(PlaylistPosition);
                }
                else{
                    PlaylistPosition = LibraryPlaylistPosition;
                    log.e(TAG, "Invalid selection from source playlist");
                }
            }
            else{
                PlaylistPosition = LibraryPlaylistPosition;
                log.e(TAG, "Invalid source playlist");
            }
        }
        else{
            PlaylistPosition = LibraryPlaylistPosition;
            log.e(TAG, "Invalid playlist or selection");
        }

        // A reply object is built only when a target list was resolved. amountSelected counts the
        // true entries, so {true, false, true} gives 2.
        FetchDataObject obj = null;
        if(null != playlist) {
            obj = new FetchDataObject(8, playlist.getId());
            obj.setResultData(playlist);
            if(playlistSelected != null) {
                int selected = 0;
                for (boolean item : playlistSelected) {
                    if(item) selected++;
                }
                obj.amountSelected = selected;
            }
        }
        sendMessageToClients(42, LibraryPlaylistPosition, PlaylistPosition, obj);
    }

    /**
     * arg1 of 1 or more removes the track given by obj from favourites; 0 or less adds it. result
     * is intMax on success and 0 when the API call throws. The reply (what 78) echoes arg1 and
     * obj.
     */
    public void msgAddRemoveFavourite(Message msg){
        int arg1 = msg.arg1;
        String aesIdWeb = (String)msg.obj;
        if(myFavouritesFactory == null){
            myFavouritesFactory = new MyFavouritesFactory();
        }
        int result = 0;
        if(arg1 >= 1){
            log.d(TAG, "Removing track from favourites");
            try{
                myFavouritesFactory.removeTrackByIdFromMyFavourites(aesIdWeb);
                result = PlaylistManager.intMax;
            }catch (Exception e){
                StringHelper.logException(e, StringHelper.messageBuilder("Exception removing track from favourites: "), TAG);
            }
        }
        else{
            log.d(TAG, "Adding track to favourites");
            try{
                myFavouritesFactory.addTrackByIdToMyFavourites(aesIdWeb);
                result = PlaylistManager.intMax;
            }catch (Exception e){
                StringHelper.logException(e, StringHelper.messageBuilder("Exception adding track to favourites: "), TAG);
            }
        }
        sendMessageToClients(78, msg.arg1, result, msg.obj);
    }

    /**
     * Finds the current song from the front selection, falling back to the last selected playlist
     * and then to index 0. It asks for artists related to the song's first artist and takes the
     * first one not already listed. It then builds an artist playlist from that artist's tracks,
     * registers it and selects its first song. Every failure is only logged and sends nothing.
     */
    public void msgLoadNextSongPrepare(Message msg) {

        PlaylistObject playlist = null;
        SongObject track = null;
        int originPlaylist = getFrontSelectedPlaylist();
        int originSong = getFrontSelectedSong();
        log.d(TAG, "Received message to prepare a related song " + originPlaylist + " " + originSong);
        if(originPlaylist == intMax) originPlaylist = lastSelectedPlaylistPosition;
        if(originPlaylist == intMax) originPlaylist = 0;
        try {
            // An unset or out-of-range song index (such as intMax) throws here and is treated as
            // "no current song".
            track = playlists.get(originPlaylist).getSongs().get(originSong);
        }catch (Exception e){
            track = null;
        }
        if(null != track){
            //get related artist
            String[] relSongArtists = track.getArtistIds();
            if(relSongArtists != null && relSongArtists.length > 0){
                if(artistFactory == null){
                    artistFactory = new ArtistFactory();
                }
                try{
                    //existing subscribed artist can slip through here hence the next step
                    ArrayList<Artist> artists = artistFactory.getRelatedArtists(relSongArtists[0], new String[] { "tracks" }).get();
                    int artistInListId = 0;
                    if(artists != null && artists.size() > 0) {
                        Artist artist = artists.get(artistInListId);
                        //find artist that is not already active
                        while (artist != null && GenericUtils.alreadyAdded(playlists, artist.getId())) {
                            artistInListId++;
                            if(artistInListId >= artists.size()){ //failsafe
                                artist = null;
                                break;
                            }
                            artist = artists.get(artistInListId);
                        }
                        if(null != artist) {
                            ArrayList<Track> relSongTracks = artist.getTracks();
                            if (relSongTracks != null && relSongTracks.size() > 0) {
                                playlist = new PlaylistObject();
                                ArrayList<SongObject> songList = new ArrayList<>(0);
                                playlist.name = artist.getName();
                                playlist.setPicUrl(artist.getImage());
                                playlist.playlistType = "artist";
                                playlist.id = artist.getId();
                                for (int i = 0; i < relSongTracks.size(); i++) {
                                    Track relSongTrack = relSongTracks.get(i);
                                    ArrayList<Image> images = relSongTrack.getImages();
                                    String albumImage = "";
                                    // The first image's string form serves as album art; a track
                                    // with no images gets an empty string.
                                    if (images != null && images.size() > 0)
                                        albumImage = images.get(0).toString();

                                    SongObject song = relSongTrack.toSongObject(albumImage);
                                    song.setPicUrl(artist.getImage());
                                    song.setLastPosition(i);
                                    songList.add(song);
                                }
                                playlist.setSongs(songList);

                                // nullSongObj is false, so if this artist's playlist is already
                                // listed, its songs missing from the new list are kept and
                                // appended.
                                int newPlayListPosition = newPlaylistHandler(playlist, false);
                                if (newPlayListPosition != intMax) {
                                    lastSelectedPlaylistPosition = newPlayListPosition;
                                    lastSelectedSongPosition = 0;
                                    sendMessageToClients(55, 9, 0, null);
                                    sendMessageToService(15, newPlayListPosition, 0, null);
                                    int returnType;
                                    // Maps getType() to the numeric type FetchDataObject takes;
                                    // any type not listed gives 3.
                                    switch (playlist.getType()) {
                                        case "album": {
                                            returnType = 1;
                                            break;
                                        }
                                        case "artist": {
                                            returnType = 2;
                                            break;
                                        }
                                        case "chart": {
                                            returnType = 4;
                                            break;
                                        }
                                        case "personal_playlist": {
                                            returnType = 9;
                                            break;
                                        }
                                        case "custom_playlist": {
                                            returnType = 8;
                                            break;
                                        }
                                        default: {
                                            returnType = 3;
                                        }
                                    }
                                    FetchDataObject obj = new FetchDataObject(returnType, playlist.getId());
                                    obj.setResultData(playlist);
                                    sendMessageToClients(69, lastSelectedPlaylistPosition, lastSelectedSongPosition, obj);
                                }
                                else {

                                    log.e(TAG, "Problem creating new playlist");
                                }
                            }
                            else {

                                log.e(TAG, "Related tracks not found");
                            }
                        }
                        else {

                            log.e(TAG, "Ran out of related artists");
                        }
                    }
                    else {

                        log.e(TAG, "Related artist not found");
                    }
                }
                catch (Exception e){

                    StringHelper.logException(e, StringHelper.messageBuilder("Exception getting related artists. "), TAG);
                }
            }
            else {

                log.e(TAG, "Invalid relSongArtists");
            }
        }
        else {

            log.e(TAG, "Current song not found");
        }
    }

    /**
     * Parses the JSON into a PlaylistObject, marks it custom and registers it with
     * newPlaylistHandler, keeping old songs on a merge. Returns false only when parsing yields
     * null.
     */
    public static boolean jsonToPlaylist(String data){

        boolean result = true;
        PlaylistObject playlist = (PlaylistObject) GenericUtils.fromJson(data, PlaylistObject.class);
        if(playlist != null){
            log.d(TAG, "new playlist id: " + playlist.getRecId());

            playlist.custom = true;
            ArrayList<SongObject> songs = playlist.getSongs();
            if(songs.size() > 0){
                for(int i = 0; i < songs.size(); i++){
                    // A negative label becomes intMax - 1, so -1 turns into 2147483646.
                    if(songs.get(i).getSourcedFromLabel() < 0) songs.get(i).setSourcedFromLabel(intMax - 1);
                }
            }
            newPlaylistHandler(playlist, false);
        }
        else{
            log.e(TAG, "Error making playlist from data");
            result = false;
        }
        return result;
    }

    public static int getPlaylistPositionById(String recId){
        return getPlaylistPositionByRecId(recId);
    }

    /**
     * Entries with a null rec id are skipped. The first match wins, and intMax is returned when
     * none is found.
     */
    public static int getPlaylistPositionByRecId(String recId){
        int ldbId = intMax;
        for(int i = 0; i < playlists.size(); i++){
            String playlist_id = playlists.get(i).getRecId();
            if(playlist_id != null && playlist_id.equals(recId)){
                ldbId = i;
                break;
            }
        }
        return ldbId;
    }

    /**
     * Returns the shared list itself, not a copy, so callers that iterate it must hold its lock.
     */
    public static List<PlaylistObject> getPlaylists(){
        return playlists;
    }

    /**
     * arg1 is the playlist index, arg2 a song index and obj a song id. Every song matching either
     * the index or the id is removed. Afterwards the back selection is adjusted, the list is
     * saved, and what 62 echoes the original arguments.
     */
    public void msgDeleteFromPlaylist(Message msg){

        int playlistID = msg.arg1;
        int rId = msg.arg2;
        String pic_url = (String)msg.obj;
        if(playlistID != intMax && playlists != null && playlistID < playlists.size()) {
            PlaylistObject playlist = playlists.get(playlistID);
            ArrayList<SongObject> songs = playlist.getSongs();
            ArrayList<SongObject> delSongs = new ArrayList<>(0);
            ArrayList<SongObject> remSongs = new ArrayList<>(0);
            int removedBefore = 0;
            for(int i = 0; i < songs.size(); i++){
                // rId ends as the index of the last removed song, and that value is compared with
                // the back selection below.
                if(songs.get(i).getId().equals(pic_url) || i == rId){
                    delSongs.add(songs.get(i));
                    // Counts removed songs that sat before the playing one. Back song 5 with songs
                    // 1 and 3 removed gives removedBefore 2, so the back song becomes 3.
                    if(i < getBackSelectedSong()) removedBefore++;
                    rId = i;
                }
                else {
                    remSongs.add(songs.get(i));
                }
            }
            //if currently playing this playlist activate new playlist and continue playing
            if(getBackSelectedPlaylist() == playlistID && getBackSelectedSong() == rId){
                // The removed songs become a separate custom list with the removed song's id,
                // selected at song 0, and clients get "next" with what 4.
                PlaylistObject singleSong = new PlaylistObject();
                singleSong.name = playlists.get(playlistID).getName();
                singleSong.playlistType = "custom_playlist";
                singleSong.custom = true;
                singleSong.picFileName = playlists.get(playlistID).getPicFileName();
                singleSong.picUrl = playlists.get(playlistID).getPicUrl();
                singleSong.id = songs.get(rId).getId();
                singleSong.setSongs(delSongs);
                // nullSongObj true, so repeating this with the same song id replaces that list's
                // songs instead of adding to them.
                singleSong.position = newPlaylistHandler(singleSong, true);
                setBackSelectedPlaylist(singleSong.position);
                setBackSelectedSong(0);
                sendMessageToClients(4, 1, 0, "next");
            }
            else if(getBackSelectedPlaylist() == playlistID && getBackSelectedSong() != intMax){
                setBackSelectedSong(getBackSelectedSong() - removedBefore);
            }
            // The new song list replaces the old one before the save, so the database links are
            // rebuilt without the removed songs.
            playlists.get(playlistID).setSongs(remSongs);
            savePlaylist(playlistID);
        }
        sendMessageToClients(62, msg.arg1, msg.arg2, msg.obj);
    }

    /**
     * Clears the shared list, the play counters and the back selection. The front and last
     * selections keep their values.
     */
    public void onExit(){

        playlists.clear();
        consecutiveTrackCount = 0;
        playedSongs.clear();
        skippedSongs.clear();
        setBackSelectedPlaylist(PlaylistManager.intMax);
        setBackSelectedSong(PlaylistManager.intMax);
    }

    /**
     * Removes the playlist's database row and links, then deletes track rows no longer linked to
     * any playlist, and marks the entry unsaved. With leaveEntry false it also drops the entry,
     * stops playback with what 19 if it was the playing list, and clears both selections. Clients
     * always get what 31, except for an out-of-range index, which returns at once.
     */
    public void deletePlaylist(int playlistId, boolean leaveEntry){

        if(playlistId >= playlists.size()) return;
        log.d(TAG, "Deleting playlist " + playlistId);
        PlaylistObject deletingPlaylist = playlists.get(playlistId);

        PlaylistDao playlistDao = JooxLiteApplication.getDatabase().getPlaylistDao();
        TrackDao trackDao = JooxLiteApplication.getDatabase().getTrackDao();
        PlaylistTrackJoinDao playlistTrackDao = JooxLiteApplication.getDatabase().getPlaylistTrackDao();

        DbPlaylist involvedPlaylist = playlistDao.getPlaylistByRecId(deletingPlaylist.getRecId());
        if (involvedPlaylist != null) {
            // Links are removed first, so the per-track check below no longer counts this
            // playlist.
            playlistTrackDao.unlinkTracksFromPlaylist(involvedPlaylist.getId());
            playlistDao.deletePlaylistById(involvedPlaylist.getId());
        }
        deletingPlaylist.setSaved(false);
        ArrayList<SongObject> tracklist = deletingPlaylist.getSongs();
        DbTrack deletingTrack;
        if(tracklist != null) {
            // tracks still linked to another playlist stay in the database
            for (SongObject song : tracklist) {
                deletingTrack = trackDao.getTrackByAesWeb(song.getAesIdWeb());
                if (deletingTrack != null) {
                    if (playlistTrackDao.getPlaylistsForTrack(deletingTrack.getId()).size() == 0) {
                        trackDao.delete(deletingTrack);
                    }
                }
            }
        }

        if(!leaveEntry) {
            // Every later entry moves down one index.
            playlists.remove(playlistId);
            if (getBackSelectedPlaylist() == playlistId) {
                if (MediaPlayerManager.isPlaying())
                    sendMessageToService(19, 3, 0, null);
                setBackSelectedPlaylist(PlaylistManager.intMax);
                setBackSelectedSong(PlaylistManager.intMax);
            }
            setFrontSelectedPlaylist(intMax);
            setFrontSelectedSong(intMax);
        }

        sendMessageToClients(31, playlistId, 0, null);
    }

    /**
     * Marks the entry subscribed, refreshes its dot count from the subscriber count (0 if that
     * call fails), and saves it locally before the remote call. A remote failure is only logged,
     * and the local flag stays true.
     */
    public void subscribePlaylist(int PlaylistPosition){
        if(playlists.size() > PlaylistPosition){
            log.d(TAG, "Subscribing to playlist " + PlaylistPosition);
            if(playlistFactory == null){
                playlistFactory = new PlaylistFactory();
            }
            PlaylistObject selectedPlaylist = playlists.get(PlaylistPosition);
            selectedPlaylist.setSubscribed(true);
            try{
                selectedPlaylist.setDotCount(playlistFactory.getSubscriberCount(selectedPlaylist.getId()));
            }
            catch (Exception e){
                selectedPlaylist.setDotCount(0);
            }

            savePlaylist(PlaylistPosition);
            try{
                // An album is subscribed to as an album; the playlist list refuses its id
                if ("album".equals(selectedPlaylist.getPlaylistType())) {
                    new AlbumFactory().addAlbumIdToSubscribedAlbums(selectedPlaylist.getId());
                } else {
                    playlistFactory.addPlaylistIdToSubscribedPlaylists(selectedPlaylist.getId());
                }
            }catch (Exception e){
                StringHelper.logException(e, StringHelper.messageBuilder("Exception subscribing to playlist: "), TAG);
            }
        }else{
            log.e(TAG, "Invalid playlist selected to subscribe");
        }
    }

    /**
     * Marks the entry unsubscribed, then deletes its database rows but keeps the entry in memory,
     * and finally tells the API. A remote failure is only logged.
     */
    public void unsubscribePlaylist(int PlaylistPosition){
        if(playlists.size() > PlaylistPosition){
            log.d(TAG, "Unsubscribing from playlist " + PlaylistPosition);
            PlaylistObject selectedPlaylist = playlists.get(PlaylistPosition);
            selectedPlaylist.setSubscribed(false);
            deletePlaylist(PlaylistPosition, true);
            if(playlistFactory == null){
                playlistFactory = new PlaylistFactory();
            }
            try{
                if ("album".equals(selectedPlaylist.getPlaylistType())) {
                    new AlbumFactory().removeAlbumIdFromSubscribedAlbums(selectedPlaylist.getId());
                } else {
                    playlistFactory.removePlaylistIdFromSubscribedPlaylists(selectedPlaylist.getId());
                }
            }catch (Exception e){
                StringHelper.logException(e, StringHelper.messageBuilder("Exception subscribing to playlist: "), TAG);
            }
        }else{
            log.e(TAG, "Invalid playlist selected to unsubscribe");
        }
    }

    public void cacheTrackData(String aesIdWeb) {

        // Passes null as the song; the lookup then runs on its own thread.
        PlaylistManager.cacheTrackData(aesIdWeb, null);
    }

    public static void cacheTrackData(String aesIdWeb, SongObject song) {

        // look the track up in the background so it ends up in the local database
        new Thread(() -> getSongByTrackId(aesIdWeb)).start();
    }

    /**
     * Finds the entry with rec id "favourite" or appends a new one, resets its mixtape metadata
     * and asks for its artwork. It resolves http_song from the database or the API and appends it
     * unless already present. A placeholder song is added only when the id is unresolved and
     * null_playlist_obj is true. With sendToService it selects the song, and it always tells
     * clients with what 27. Returns the mixtape's index.
     */
    public int createMixTapeWith(String http_song, boolean null_playlist_obj, boolean sendToService){

        int mixtape_position = intMax;
        String dummyId = http_song;
        String dummyName = "";
        String dummyUrl = "";
        String dummyFileSize = "";
        int dummyDuration = -1;
        String[] dummyArtistNames = null;
        SongObject newTrack = null;
        boolean trackAdded = false;
        for(int i = 0; i < playlists.size(); i++){
            String playlist_id = playlists.get(i).getRecId();
            if(playlist_id != null && playlist_id.equals("favourite")) {
                 mixtape_position = i;
                 break;
            }
        }

        if(mixtape_position == intMax) {

            mixtape_position = playlists.size();
            playlists.add(mixtape_position, new PlaylistObject());
        }

        playlists.get(mixtape_position).name = JooxLiteApplication.getAppContext().getResources().getString(R.string.mixtape);
        playlists.get(mixtape_position).playlistType = "custom_playlist";
        playlists.get(mixtape_position).custom = true;
        // saved is reset to false on every call, even for an entry that was stored before.
        playlists.get(mixtape_position).saved = false;
        playlists.get(mixtape_position).subscribed = true;
        playlists.get(mixtape_position).setDotCount(1);
        playlists.get(mixtape_position).position = mixtape_position;
        playlists.get(mixtape_position).id = "favourite";
        sendMessageToService(21, mixtape_position, R.drawable.favorite, null);

        int songPosition;
        // songPosition starts as the append index, so a mixtape with 4 songs appends at 4.
        if (playlists.get(mixtape_position).getSongs() == null || playlists.get(mixtape_position).getSongs().isEmpty()) {

            ArrayList<SongObject> songs = new ArrayList<>(1);
            playlists.get(mixtape_position).setSongs(songs);
            songPosition = 0;
        }
        else {

            songPosition = playlists.get(mixtape_position).getSongs().size();
        }

        if (http_song != null && !http_song.isEmpty()) {

            DbTrack huDbTrack = JooxLiteApplication.getDatabase().getTrackDao().getTrackByAesWeb(http_song);
            if (huDbTrack != null) {

                log.d(TAG, "AddMixtape fetched song from database");
                dummyName = huDbTrack.getTrack_name();
                dummyArtistNames = huDbTrack.getArrArtist_names();
                dummyUrl = huDbTrack.getUrl();
                dummyFileSize = huDbTrack.getFile_size();
                dummyDuration = huDbTrack.getDuration_seconds();
            }
            else {

                log.d(TAG, "AddMixtape not in db. Fetch from API");
                try {
                    // An API failure clears dummyId, so no real song is added below.
                    newTrack = TrackFactory.getInstance().getById(http_song,
                            new String[]{"albums", "artists", "files"}).toSongObject("");
                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.messageBuilder("Error fetching track: "), TAG);
                    dummyId = null;
                }
            }
        }
        else {

            log.d(TAG, "AddMixtape no trackAesId on requested song");
            dummyId = null;
        }

        if (dummyId == null && null_playlist_obj) {
            playlists.get(mixtape_position).getSongs().add(songPosition, new SongObject());
            playlists.get(mixtape_position).getSongs().get(songPosition).id = "10101010101";
            playlists.get(mixtape_position).getSongs().get(songPosition).title = dummyName;
            if (dummyArtistNames != null) {
                playlists.get(mixtape_position).getSongs().get(songPosition).setArtistNames(dummyArtistNames);
            }
            playlists.get(mixtape_position).getSongs().get(songPosition).url = dummyUrl;
            playlists.get(mixtape_position).getSongs().get(songPosition).fileSize = dummyFileSize;
            playlists.get(mixtape_position).getSongs().get(songPosition).durationSeconds = dummyDuration;
            playlists.get(mixtape_position).getSongs().get(songPosition).playlistPosition = mixtape_position;
            playlists.get(mixtape_position).getSongs().get(songPosition).lastPosition = songPosition;
        }
        else if (null != dummyId) {
            trackAdded = true;
            for (int j = 0; j < playlists.get(mixtape_position).getSongs().size(); j++) {
                // There is no break, so a repeated id leaves songPosition at the last matching
                // song and nothing is added.
                if (playlists.get(mixtape_position).getSongs().get(j).id.equals(dummyId)) {
                    trackAdded = false; //override any previous check
                    songPosition = j;
                }
            }
            if (trackAdded) {
                if (newTrack != null) {
                    playlists.get(mixtape_position).getSongs().add(songPosition, newTrack);
                }
                else {
                    log.e(TAG, "Track conversion to SongObject error");
                    playlists.get(mixtape_position).getSongs().add(songPosition, new SongObject());
                    playlists.get(mixtape_position).getSongs().get(songPosition).id = dummyId;
                    playlists.get(mixtape_position).getSongs().get(songPosition).title = dummyName;
                    if (dummyArtistNames != null) {
                        playlists.get(mixtape_position).getSongs().get(songPosition).setArtistNames(dummyArtistNames);
                    }
                    playlists.get(mixtape_position).getSongs().get(songPosition).url = dummyUrl;
                    playlists.get(mixtape_position).getSongs().get(songPosition).fileSize = dummyFileSize;
                    playlists.get(mixtape_position).getSongs().get(songPosition).durationSeconds = dummyDuration;
                    playlists.get(mixtape_position).getSongs().get(songPosition).playlistPosition = mixtape_position;
                    playlists.get(mixtape_position).getSongs().get(songPosition).lastPosition = songPosition;
                }
            }
        }

        // Only a request that asks for playback changes the last selection and tells the service.
        if(sendToService) {
            lastSelectedPlaylistPosition = mixtape_position;
            lastSelectedSongPosition = songPosition;
            sendMessageToService(15, mixtape_position, songPosition, null);
        }

        // obj carries the sendToService flag to clients.
        sendMessageToClients(27, mixtape_position, songPosition, sendToService);

        return mixtape_position;
    }

    /**
     * Same steps as createMixTapeWith for the entry with rec id "recent". It never adds a
     * placeholder and sets no dot count.
     */
    public int createRecentWith(String http_song, boolean sendToService){

        int recent_position = intMax;
        String dummyId = http_song;
        String dummyName = "";
        String dummyUrl = "";
        String dummyFileSize = "";
        int dummyDuration = -1;
        String[] dummyArtistNames = null;
        SongObject newTrack = null;
        boolean trackNotAdded = true;
        for(int i = 0; i < playlists.size(); i++){
            String playlist_id = playlists.get(i).getRecId();
            if(playlist_id != null && playlist_id.equals("recent")) {
                recent_position = i;
                break;
            }
        }
        if(recent_position == intMax) {
            recent_position = playlists.size();
            playlists.add(recent_position, new PlaylistObject());
        }
        playlists.get(recent_position).name = JooxLiteApplication.getAppContext().getResources().getString(R.string.recently_played);
        playlists.get(recent_position).playlistType = "custom_playlist";
        playlists.get(recent_position).custom = true;
        playlists.get(recent_position).saved = false;
        playlists.get(recent_position).subscribed = true;
        playlists.get(recent_position).position = recent_position;
        playlists.get(recent_position).id = "recent";
        sendMessageToService(21, recent_position, R.drawable.recent, null);
        int recent_track_position;
        if (playlists.get(recent_position).getSongs() == null || playlists.get(recent_position).getSongs().isEmpty()) {

            ArrayList<SongObject> songs = new ArrayList<>(1);
            playlists.get(recent_position).setSongs(songs);
            recent_track_position = 0;
        }
        else {
            recent_track_position = playlists.get(recent_position).getSongs().size();
        }

        if (http_song != null && !http_song.isEmpty()) {

            DbTrack huDbTrack = JooxLiteApplication.getDatabase().getTrackDao().getTrackByAesWeb(http_song);
            if (huDbTrack != null) {

                log.d(TAG, "AddRecent fetched song from database");
                dummyName = huDbTrack.getTrack_name();
                dummyArtistNames = huDbTrack.getArrArtist_names();
                dummyUrl = huDbTrack.getUrl();
                dummyFileSize = huDbTrack.getFile_size();
                dummyDuration = huDbTrack.getDuration_seconds();
            }
            else {

                log.d(TAG, "AddRecent not in db. Fetch from API");
                try {
                    newTrack = TrackFactory.getInstance().getById(http_song,
                            new String[]{"albums", "artists", "files"}).toSongObject("");
                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.messageBuilder("Error fetching track: "), TAG);
                    dummyId = null;
                }
            }
        }
        else {

            log.d(TAG, "AddRecent no trackAesId on requested song");
            dummyId = null;
        }


        // Only a resolved id adds a song; an id already listed just points recent_track_position
        // at it.
        if (null != dummyId) {
            trackNotAdded = true;
            for (int j = 0; j < playlists.get(recent_position).getSongs().size(); j++) {
                if (playlists.get(recent_position).getSongs().get(j).id.equals(dummyId)) {
                    trackNotAdded = false;
                    recent_track_position = j;
                }
            }
            if (trackNotAdded) {
                if(null != newTrack) {
                    playlists.get(recent_position).getSongs().add(recent_track_position, newTrack);
                }
                else {
                    log.e(TAG, "Track conversion to SongObject error");
                    playlists.get(recent_position).getSongs().add(recent_track_position, new SongObject());
                    playlists.get(recent_position).getSongs().get(recent_track_position).id = dummyId;
                    playlists.get(recent_position).getSongs().get(recent_track_position).title = dummyName;
                    if (dummyArtistNames != null) {
                        playlists.get(recent_position).getSongs().get(recent_track_position).setArtistNames(dummyArtistNames);
                    }
                    playlists.get(recent_position).getSongs().get(recent_track_position).url = dummyUrl;
                    playlists.get(recent_position).getSongs().get(recent_track_position).fileSize = dummyFileSize;
                    playlists.get(recent_position).getSongs().get(recent_track_position).durationSeconds = dummyDuration;
                    playlists.get(recent_position).getSongs().get(recent_track_position).playlistPosition = recent_position;
                    playlists.get(recent_position).getSongs().get(recent_track_position).lastPosition = recent_track_position;
                }
            }
        }

        if(sendToService) {
            lastSelectedPlaylistPosition = recent_position;
            lastSelectedSongPosition = recent_track_position;
            sendMessageToService(15, recent_position, recent_track_position, null);
        }

        sendMessageToClients(27, recent_position, recent_track_position, sendToService);
        return recent_position;
    }

    /**
     * Same steps as createMixTapeWith for the entry with rec id "nowplaying". It sets no
     * subscribed flag or dot count and never adds a placeholder.
     */
    public int createNowPlayingWith(String http_song, boolean sendToService){

        int now_position = intMax;
        String dummyId = http_song;
        String dummyName = "";
        String dummyUrl = "";
        String dummyFileSize = "";
        int dummyDuration = -1;
        String[] dummyArtistNames = null;
        SongObject newTrack = null;
        boolean trackAdded = false;
        for(int i = 0; i < playlists.size(); i++){
            String playlist_id = playlists.get(i).getRecId();
            if(playlist_id != null && playlist_id.equals("nowplaying")) {
                 now_position = i;
                 break;
            }
        }
        if(now_position == intMax) {
            now_position = playlists.size();
            playlists.add(now_position, new PlaylistObject());
        }
        playlists.get(now_position).name = JooxLiteApplication.getAppContext().getResources().getString(R.string.now_playing);
        playlists.get(now_position).playlistType = "custom_playlist";
        playlists.get(now_position).custom = true;
        playlists.get(now_position).saved = false;
        playlists.get(now_position).position = now_position;
        playlists.get(now_position).id = "nowplaying";
        sendMessageToService(21, now_position, R.drawable.recent, null);
        int songPosition;
        if (playlists.get(now_position).getSongs() == null || playlists.get(now_position).getSongs().isEmpty()) {

            ArrayList<SongObject> songs = new ArrayList<>(1);
            playlists.get(now_position).setSongs(songs);
            songPosition = 0;
        }
        else {

            songPosition = playlists.get(now_position).getSongs().size();
        }

        if (http_song != null && !http_song.isEmpty()) {

            DbTrack nowDbTrack = JooxLiteApplication.getDatabase().getTrackDao().getTrackByAesWeb(http_song);
            if (nowDbTrack != null) {

                log.d(TAG, "AddNowPlaying fetched song from database");
                dummyName = nowDbTrack.getTrack_name();
                dummyArtistNames = nowDbTrack.getArrArtist_names();
                dummyUrl = nowDbTrack.getUrl();
                dummyFileSize = nowDbTrack.getFile_size();
                dummyDuration = nowDbTrack.getDuration_seconds();
            }
            else {

                log.d(TAG, "AddNowPlaying not in db. Fetch from API");
                try {
                    newTrack = TrackFactory.getInstance().getById(http_song,
                            new String[]{"albums", "artists", "files"}).toSongObject("");
                } catch (Exception e) {
                    StringHelper.logException(e, StringHelper.messageBuilder("Error fetching track: "), TAG);
                    dummyId = null;
                }
            }
        }
        else {

            log.d(TAG, "AddNowPlaying no trackAesId on requested song");
            dummyId = null;
        }

        if (null != dummyId) {

            trackAdded = true;
            for (int j = 0; j < playlists.get(now_position).getSongs().size(); j++) {
                if (playlists.get(now_position).getSongs().get(j).id.equals(dummyId)) {
                    trackAdded = false; //override any previous check
                    songPosition = j;
                }
            }
            if (trackAdded) {
                if (newTrack != null) {
                     playlists.get(now_position).getSongs().add(songPosition, newTrack);
                }
                else {
                    log.e(TAG, "Track conversion to SongObject error");
                    playlists.get(now_position).getSongs().add(songPosition, new SongObject());
                    playlists.get(now_position).getSongs().get(songPosition).id = dummyId;
                    playlists.get(now_position).getSongs().get(songPosition).title = dummyName;
                    if (dummyArtistNames != null) {
                        playlists.get(now_position).getSongs().get(songPosition).setArtistNames(dummyArtistNames);
                    }
                    playlists.get(now_position).getSongs().get(songPosition).url = dummyUrl;
                    playlists.get(now_position).getSongs().get(songPosition).fileSize = dummyFileSize;
                    playlists.get(now_position).getSongs().get(songPosition).durationSeconds = dummyDuration;
                    playlists.get(now_position).getSongs().get(songPosition).playlistPosition = now_position;
                    playlists.get(now_position).getSongs().get(songPosition).lastPosition = songPosition;
                }
            }
        }

        if(sendToService) {
            lastSelectedPlaylistPosition = now_position;
            lastSelectedSongPosition = songPosition;
            sendMessageToService(15, now_position, songPosition, null);
        }

        sendMessageToClients(27, now_position, songPosition, sendToService);

        return now_position;
    }

    /**
     * Returns the first song with songID in the playlist found by playlistID, or null when either
     * is missing.
     */
    private static SongObject findSongById(String playlistID, String songID) {
        PlaylistObject playlist = findPlaylistById(playlistID);
        if (playlist != null) {
            for (SongObject song : playlist.getSongs()) {
                if (song.getId().equals(songID)) return song;
            }
        }
        else return null;
        return null;
    }

    /**
     * Holds the list's lock while iterating. playlistID must not be null, since equals is called
     * on it.
     */
    private static PlaylistObject findPlaylistById(String playlistID) {
        synchronized (playlists) {
            for (PlaylistObject playlist : playlists) {
                if (playlistID.equals(playlist.getId())) return playlist;
            }
        }
        return null;
    }

    /**
     * Checks the database first. On a miss it fetches the track with albums and artists from the
     * API, stores it, and converts the stored row. Returns null after a listed network, offline or
     * API error, which is logged. Other exceptions reach the caller.
     */
    public static SongObject getSongByTrackId(String http_song){

        SongObject song = null;
        DbTrack uiDbTrack = JooxLiteApplication.getDatabase().getTrackDao().getTrackByAesWeb(http_song);
        if (uiDbTrack != null) {

            song = uiDbTrack.toSongObject();
        }
        else {
            try {
                Track uiTrack = TrackFactory.getInstance().getById(http_song, new String[]{"albums", "artists"});
                uiDbTrack = new DbTrack();
                uiDbTrack.fromObject(uiTrack);
                // Storing the track makes the next lookup for this id hit the database.
                JooxLiteApplication.getDatabase().getTrackDao().insert(uiDbTrack);
                song = uiDbTrack.toSongObject();
            }
            catch (IOException | NoInternetException | OfflineModeException e) {

                StringHelper.logException(e, StringHelper.messageBuilder("exception "), TAG);
            }
            catch (ErrorList e) {

                log.e(TAG, StringHelper.messageBuilder("errorlist ").append(e.getMessage()).toString());
            }
        }

        return song;
    }

    /**
     * Returns intMax for null input. Otherwise, if an entry with the same id is listed, the new
     * playlist overwrites that index and its songs are merged with the old ones. If not, it is
     * appended at the end. Every result is announced with what 9 and logged as a load event by
     * playlist type. The returned value is the index the playlist now holds.
     */
    public static int newPlaylistHandler(PlaylistObject newPlaylist, boolean nullSongObj){

        if(newPlaylist == null) return intMax;
        // Defaults to the append index, which the loop below replaces when an id matches.
        int playlistId = playlists.size();
        int existingPlaylistId = playlistId;
        log.d(TAG, "New playlist detected " + existingPlaylistId);

        if(existingPlaylistId > 0) {
            for (int i = 0; i < existingPlaylistId; i++) {
                if (playlists.get(i) == null) continue;
                String playlist_id = playlists.get(i).getId();
                PlaylistObject currentPlaylist = playlists.get(i);
                // Matching is by id. Only the first matching entry is merged, because of the break
                // below.
                if (playlist_id != null && playlist_id.equals(newPlaylist.getId())) {
                    playlistId = i;
                    //copy and retain download progress
                    if(currentPlaylist.isSaved()) newPlaylist.setSaved(true);
                    if(currentPlaylist.isSubscribed()) newPlaylist.setSubscribed(true);
                    ArrayList<SongObject> currentSongs = currentPlaylist.getSongs();
                    ArrayList<SongObject> songs = newPlaylist.getSongs();
                    // For each old song with the same id in the new list, the new values are
                    // copied onto the old SongObject wherever they are present. The old object
                    // then takes the new list's slot, so state held on the object survives.
                    for (int j = 0; j < currentSongs.size(); j++) {
                        boolean added = false;
                        for (int k = 0; k < songs.size(); k++) {
                            if (TextUtils.equals(songs.get(k).getId(), currentSongs.get(j).getId())) {
                                added = true;
                                if (!TextUtils.equals(currentSongs.get(j).getTitle(), songs.get(k).getTitle()) && songs.get(k).getTitle() != null) {
                                    currentSongs.get(j).setTitle(songs.get(k).getTitle());
                                }
                                if (songs.get(k).getArtistNames() != null && songs.get(k).getArtistNames().length > 0) {
                                    currentSongs.get(j).setArtistNames(songs.get(k).getArtistNames());
                                }
                                if(!TextUtils.equals(currentSongs.get(j).getUrl(), songs.get(k).getUrl()) && songs.get(k).getUrl() != null){
                                    currentSongs.get(j).setUrl(songs.get(k).getUrl());
                                }
                                if(!TextUtils.equals(currentSongs.get(j).getFileQuality(), songs.get(k).getFileQuality()) && !TextUtils.isEmpty(songs.get(k).getFileQuality())){
                                    currentSongs.get(j).setFileQuality(songs.get(k).getFileQuality());
                                }
                                if(!TextUtils.equals(currentSongs.get(j).getFileSize(), songs.get(k).getFileSize()) && songs.get(k).getFileSize() != null){
                                    currentSongs.get(j).setFileSize(songs.get(k).getFileSize());
                                }
                                if (songs.get(k).getAlbumUrls() != null && songs.get(k).getAlbumUrls().length > 0) {
                                    currentSongs.get(j).setAlbumUrls(songs.get(k).getAlbumUrls());
                                }
                                if(!TextUtils.equals(currentSongs.get(j).getPicUrl(), songs.get(k).getPicUrl()) && songs.get(k).getPicUrl() != null){
                                    currentSongs.get(j).setPicUrl(songs.get(k).getPicUrl());
                                }
                                if (!TextUtils.isEmpty(songs.get(k).getAlbumTitle())) {
                                    currentSongs.get(j).setAlbumTitleString(songs.get(k).getAlbumTitle());
                                }
                                if (songs.get(k).getAlbumIds() != null && songs.get(k).getAlbumIds().length > 0) {
                                    currentSongs.get(j).setAlbumIds(songs.get(k).getAlbumIds());
                                }
                                if(songs.get(k).getArtistUrls() != null && songs.get(k).getArtistUrls().length > 0) {
                                    currentSongs.get(j).setArtistUrls(songs.get(k).getArtistUrls());
                                }
                                if (songs.get(k).getArtistIds() != null && songs.get(k).getArtistIds().length > 0) {
                                    currentSongs.get(j).setArtistIds(songs.get(k).getArtistIds());
                                }
                                // Numeric fields are copied whenever they differ, zero included,
                                // unlike the string fields, which skip null or empty values.
                                if (currentSongs.get(j).getDurationSeconds() != songs.get(k).getDurationSeconds()) {
                                    currentSongs.get(j).setDurationSeconds(songs.get(k).getDurationSeconds());
                                }
                                if(!TextUtils.equals(currentSongs.get(j).updated_at, songs.get(k).updated_at) && songs.get(k).updated_at != null){
                                    currentSongs.get(j).setUpdated_at(songs.get(k).updated_at);
                                }
                                if (currentSongs.get(j).getCurrentProgress() != songs.get(k).getCurrentProgress()) {
                                    currentSongs.get(j).setCurrentProgress(songs.get(k).getCurrentProgress());
                                }
                                if (currentSongs.get(j).getSelected() != songs.get(k).getSelected()) {
                                    currentSongs.get(j).setSelected(songs.get(k).getSelected());
                                }
                                // Download progress is read from the cache table, not from the
                                // incoming song.
                                if (currentSongs.get(j).getDownloadProgress() != songs.get(k).getDownloadProgress()) {
                                    CachedTrack cachedTrack = CachedTrackFactory.getInstance().getTrackById(songs.get(k).getId());
                                    if (cachedTrack != null) {
                                        currentSongs.get(j).setDownloadProgress(cachedTrack.getProgress());
                                    }
                                }
                                if(currentSongs.get(j).getError() != songs.get(k).getError()) {
                                    currentSongs.get(j).setError(songs.get(k).getError());
                                }
                                if(currentSongs.get(j).getSourcedFromLabel() != songs.get(k).getSourcedFromLabel()) {
                                    currentSongs.get(j).setSourcedFromLabel(songs.get(k).getSourcedFromLabel());
                                }
                                // The recent list keeps its own lastPlayed values during a merge.
                                if(!"recent".equals(newPlaylist.getRecId())){
                                    if(!TextUtils.equals(currentSongs.get(j).getLastPlayed(), songs.get(k).getLastPlayed()) && songs.get(k).getLastPlayed() != null){
                                        currentSongs.get(j).setLastPlayed(songs.get(k).getLastPlayed());
                                    }
                                }
                                // Songs of "downloadingList" keep the playlist position of the
                                // list they came from.
                                if(!"downloadingList".equals(newPlaylist.getId())) currentSongs.get(j).setPlaylistPosition(i);
                                currentSongs.get(j).setLastPosition(k);
                                songs.set(k, currentSongs.get(j));
                                break;
                            }
                        }

                        // Old songs missing from the new list are appended unless nullSongObj is
                        // set. Old [a, b] with new [b, c] gives [b, c, a] when false and [b, c]
                        // when true.
                        if(!added && !nullSongObj){
                            if(currentSongs.get(j).getDownloadProgress() < 100) {
                                CachedTrack cachedTrack = CachedTrackFactory.getInstance().getTrackById(currentSongs.get(j).getId());
                                if (cachedTrack != null) {
                                    currentSongs.get(j).setDownloadProgress(cachedTrack.getProgress());
                                }
                            }
                            currentSongs.get(j).setLastPosition(songs.size());
                            songs.add(currentSongs.get(j));
                        }
                    }
                    // An old list with no songs leaves the new songs untouched by the merge loop,
                    // so their positions are set here.
                    if(currentSongs.size() == 0 && songs.size() > 0) {
                        if(!"downloadingList".equals(newPlaylist.getId())) {
                            for (int x = 0; x < songs.size(); x++) {
                                songs.get(x).setPlaylistPosition(i);
                                songs.get(x).setLastPosition(x);
                            }
                        }
                    }
                    newPlaylist.setSongs(songs);
                    // A positive old note count is kept; otherwise the merged song count is used.
                    if(currentPlaylist.getNoteCount() > 0) newPlaylist.setNoteCount(currentPlaylist.getNoteCount());
                    else newPlaylist.setNoteCount(newPlaylist.getSongs().size());
                    newPlaylist.setPosition(i);
                    playlists.set(playlistId, newPlaylist);
                    log.d(TAG, "edited new playlist over current playlist " + i);
                    sendMessageToService(9, i, 1, newPlaylist.getId());
                    // Setting the argument to null keeps the append branch below from running.
                    newPlaylist = null;
                    break;
                }
            }
        }

        if(newPlaylist != null) {
            log.d(TAG, "adding new playlist to current playlists at " + playlistId);
            newPlaylist.setPosition(playlistId);
            if(subscribedPlaylists != null && subscribedPlaylists.size() > 0) {
                for (Playlist subscribedPlaylist : subscribedPlaylists) {
                    if (subscribedPlaylist.getId().equals(newPlaylist.getId())) {
                        if(!newPlaylist.isSubscribed()) newPlaylist.setSubscribed(true);
                        break;
                    }
                }
            }
            // Except for "downloadingList", each song gets its cached download progress and
            // positions matching the index it will hold.
            if(newPlaylist.getSongs().size() > 0 && !"downloadingList".equals(newPlaylist.getId())){
                for(int x = 0; x < newPlaylist.getSongs().size(); x++){
                    if(newPlaylist.getSongs().get(x).getDownloadProgress() < 100) {
                        CachedTrack cachedTrack = CachedTrackFactory.getInstance().getTrackById(newPlaylist.getSongs().get(x).getId());
                        if (cachedTrack != null) {
                            newPlaylist.getSongs().get(x).setDownloadProgress(cachedTrack.getProgress());
                        }
                    }
                    newPlaylist.getSongs().get(x).setPlaylistPosition(playlistId);
                    newPlaylist.getSongs().get(x).setLastPosition(x);
                }
            }
            // playlistId was the size before this add, so it is the new entry's index unless
            // another thread appended first.
            playlists.add(newPlaylist);
            sendMessageToService(9, playlistId, 1, newPlaylist.getId());
        }

        try {
            // A null playlistType makes the string switch throw NullPointerException, which is
            // caught below, so the index is still returned.
            switch (playlists.get(playlistId).playlistType) {
                case "album": {
                    int finalplaylistPosition = playlistId;
                    // The anonymous object's fields are the event's payload.
                    Object obj = new Object() {
                        public final String albumId = playlists.get(finalplaylistPosition).getId();
                        public final String albumName = playlists.get(finalplaylistPosition).getName();
                        public final String className = "PlaylistManager";
                        public final String functionName = "newPlaylistHandler";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ALBUM_LOAD, obj));
                    break;
                }
                case "artist": {
                    int finalplaylistPosition = playlistId;
                    Object obj = new Object() {
                        public final String artistId = playlists.get(finalplaylistPosition).getId();
                        public final String artistName = playlists.get(finalplaylistPosition).getName();
                        public final String className = "PlaylistManager";
                        public final String functionName = "newPlaylistHandler";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.ARTIST_LOAD, obj));
                    break;
                }
                case "chart": {
                    int finalplaylistPosition = playlistId;
                    Object obj = new Object() {
                        public final String chartId = playlists.get(finalplaylistPosition).getId();
                        public final String chartName = playlists.get(finalplaylistPosition).getName();
                        public final String className = "PlaylistManager";
                        public final String functionName = "newPlaylistHandler";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.CHART_LOAD, obj));
                    break;
                }
                case "personal_playlist": {
                    int finalplaylistPosition = playlistId;
                    Object obj = new Object() {
                        public final String personalPlaylistId = playlists.get(finalplaylistPosition).getId();
                        public final String personalPlaylistName = playlists.get(finalplaylistPosition).getName();
                        public final String className = "PlaylistManager";
                        public final String functionName = "newPlaylistHandler";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PERSONAL_PLAYLIST_LOAD, obj));
                    break;
                }
                case "custom_playlist": {
                    int finalplaylistPosition = playlistId;
                    Object obj = new Object() {
                        public final String customPlaylistId = playlists.get(finalplaylistPosition).getId();
                        public final String customPlaylistName = playlists.get(finalplaylistPosition).getName();
                        public final String className = "PlaylistManager";
                        public final String functionName = "newPlaylistHandler";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.CUSTOM_PLAYLIST_LOAD, obj));
                    break;
                }
                case "playlist": {
                    int finalplaylistPosition = playlistId;
                    Object obj = new Object() {
                        public final String playlistId = playlists.get(finalplaylistPosition).getId();
                        public final String playlistName = playlists.get(finalplaylistPosition).getName();
                        public final String className = "PlaylistManager";
                        public final String type = playlists.get(finalplaylistPosition).getType();
                        public final String functionName = "newPlaylistHandler";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PLAYLIST_LOAD, obj));
                    break;
                }
                default: {
                    int finalplaylistPosition = playlistId;
                    Object obj = new Object() {
                        public final String playlistId = playlists.get(finalplaylistPosition).getId();
                        public final String type = playlists.get(finalplaylistPosition).getType();
                        public final String playlistName = playlists.get(finalplaylistPosition).getName();
                        public final String className = "PlaylistManager";
                        public final String functionName = "newPlaylistHandler";
                    };
                    EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.PLAYLIST_LOAD, obj));
                    break;
                }
            }
        }
        catch (Exception e) {

            StringHelper.logException(e, StringHelper.messageBuilder("Exception logging new playlist event. "), TAG);
        }
        catch (Error e) {

            StringHelper.logError(e, StringHelper.messageBuilder("Error logging new playlist event. "), TAG);
        }

        return playlistId;
    }
}
