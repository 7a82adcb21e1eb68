/*
 * Builds the offline library lists for the "me" screen: tracks, albums, artists and playlists that
 * are downloaded to the device, exposed as LiveData for the UI. A background thread first walks
 * the download records, using stored track metadata from the local database and falling back to
 * the track API. It then scans storage for audio files whose names carry a hex-encoded track id.
 * Every found item goes through one synchronized add helper per list, and each step checks the
 * current list first so ids are not added twice. Nothing is loaded for non-VIP users.
 */
package com.tencent.jooxlite.ui.me;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.database.TrackDao;
import com.tencent.jooxlite.database.tables.DbTrack;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Image;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.util.FileUtils;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.HashUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.listeners.OfflineTrackRemoveTask;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfflineDataViewModel extends AndroidViewModel {
    private static final String TAG = "OfflineFragmentViewModel";
    /**
     * True while the background population thread runs; refresh() reads it to avoid starting a
     * second pass.
     */
    private boolean isLoading = false;
    private final CachedTrackFactory cachedTrackFactory = new CachedTrackFactory();
    private final TrackFactory trackFactory = new TrackFactory();
    private final PlaylistFactory playlistFactory = new PlaylistFactory();
    /**
     * Fetched once, when the view model is constructed, from the application-wide database.
     */
    private final TrackDao trackDao = JooxLiteApplication.getDatabase().getTrackDao();

    /**
     * Starts loading straight away, so the lists begin filling (for VIP users) as soon as the view
     * model exists.
     */
    public OfflineDataViewModel(Application application, AppModel appModel, boolean isVip) {
        super(application);
        this.appModel = appModel;
        this.isVip = isVip;
        populateOfflineData();
    }

    /**
     * Needed because ViewModelProvider can only build view models without extra constructor
     * arguments unless given a factory like this one.
     */
    public static class OfflineDataViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;
        private final AppModel appModel;
        private final boolean isVip;
        public OfflineDataViewModelFactory(Application application, AppModel appModel, boolean isVip) {
            this.application = application;
            this.appModel = appModel;
            this.isVip = isVip;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Always builds an OfflineDataViewModel whatever modelClass is requested, so this
            // factory must only be used for this type.
            return (T) new OfflineDataViewModel(application, appModel, isVip);
        }
    }

    private final AppModel appModel;
    private final boolean isVip;
    /**
     * Each list starts as an empty ArrayList rather than null, so getValue() and the alreadyAdded
     * checks work before anything is posted.
     */
    public MutableLiveData<ArrayList<SongObject>> offlineTracks = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<ArrayList<Artist>> offlineArtists = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<ArrayList<Album>> offlineAlbums = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<ArrayList<Playlist>> offlinePlaylists = new MutableLiveData<>(new ArrayList<>());

    /**
     * The list is changed in place and the same object is posted. Other threads calling getValue()
     * therefore see the new album at once, before the post reaches the main thread, which is what
     * keeps the later duplicate checks accurate. Synchronized because several background threads
     * may add at the same time.
     */
    private synchronized void addAlbumToAppModel(Album album) {
        ArrayList<Album> albumArrayList = offlineAlbums.getValue();

        if (albumArrayList == null) {
            albumArrayList = new ArrayList<>();
        }

        albumArrayList.add(album);
        offlineAlbums.postValue(albumArrayList);
    }

    private synchronized void addArtistToAppModel(Artist artist) {
        ArrayList<Artist> artists = offlineArtists.getValue();
        if (artists == null) {
            artists = new ArrayList<>();
        }
        artists.add(artist);
        offlineArtists.postValue(artists);
    }

    private synchronized void addPlaylistToAppModel(Playlist playlist) {
        ArrayList<Playlist> playlists = offlinePlaylists.getValue();
        if (playlists == null) {
            playlists = new ArrayList<>();
        }
        playlists.add(playlist);
        offlinePlaylists.postValue(playlists);
    }

    private synchronized void addTrackToAppModel(SongObject song) {
        ArrayList<SongObject> songs = offlineTracks.getValue();

        if (songs == null) {
            songs = new ArrayList<>();
        }

        songs.add(song);
        offlineTracks.postValue(songs);
    }

    /**
     * Every album of the track is given the track's full artist list, since the API track carries
     * artists on the track rather than on each album.
     */
    private void populateAlbumFromApi(Track track) {
        if ((track.getAlbums() == null) || track.getAlbums().size() == 0) {
            return;
        }
        for (Album album : track.getAlbums()) {
            if (GenericUtils.alreadyAdded(offlineAlbums.getValue(), album.getId()))
                continue;
            album.setArtists(track.getArtists());
            addAlbumToAppModel(album);
        }
    }

    /**
     * Album ids, names and image URLs are parallel arrays matched by index. Names and images may
     * be shorter than ids, so for example 3 ids with 1 name gives a name only to the first album.
     */
    private void populateAlbumFromDbTrack(DbTrack dbTrack) {
        if (dbTrack.getArrAlbum_ids() == null)
            return;

        String[] arrAlbum_ids = dbTrack.getArrAlbum_ids();
        String[] arrAlbum_names = dbTrack.getArrAlbum_names();
        String[] arrAlbum_images = dbTrack.getArrAlbum_images();
        for (int a=0; a < arrAlbum_ids.length; a++) {
            String id = arrAlbum_ids[a];
            if (GenericUtils.alreadyAdded(offlineAlbums.getValue(), id))
                continue;
            Album album = new Album();
            album.setId(id);
            if (arrAlbum_names.length > a)
                album.setName(arrAlbum_names[a]);
            if (arrAlbum_images.length > a) {
                ArrayList<Image> images = new ArrayList<>(0);
                Image image = new Image();
                // The stored image carries only a URL, so a fixed 640x640 size is assigned.
                image.setHeight(640);
                image.setWidth(640);
                try {
                    URL url = new URL(arrAlbum_images[a]);
                    image.setUrl(url);
                } catch (MalformedURLException e) {}
                images.add(image);
                album.setImages(images);
            }
            addAlbumToAppModel(album);
        }
    }

    private void populateArtistFromApi(Track track) {
        if ((track.getArtists() == null) || track.getArtists().size() == 0) {
            return;
        }
        for (Artist artist : track.getArtists()) {
            if (GenericUtils.alreadyAdded(offlineArtists.getValue(), artist.getId()))
                continue;
            addArtistToAppModel(artist);
        }
    }

    /**
     * Works like the album version: parallel id/name/image arrays, skipping ids already in the
     * artist list.
     */
    private void populateArtistFromDbTrack(DbTrack dbTrack) {
        if (dbTrack.getArrArtist_ids() == null)
            return;

        String[] arrArtist_ids = dbTrack.getArrArtist_ids();
        String[] arrArtist_names = dbTrack.getArrArtist_names();
        String[] arrArtist_images = dbTrack.getArrArtist_images();
        for (int a=0; a < arrArtist_ids.length; a++) {
            String id = arrArtist_ids[a];
            if (GenericUtils.alreadyAdded(offlineArtists.getValue(), id))
                continue;
            Artist artist = new Artist();
            artist.setId(id);
            if (arrArtist_names.length > a)
                artist.setName(arrArtist_names[a]);
            if (arrArtist_images.length > a) {
                ArrayList<Image> images = new ArrayList<>(0);
                Image image = new Image();
                image.setHeight(640);
                image.setWidth(640);
                try {
                    URL url = new URL(arrArtist_images[a]);
                    image.setUrl(url);
                } catch (MalformedURLException e) {}
                images.add(image);
                artist.setImages(images);
            }
            addArtistToAppModel(artist);
        }
    }

    private void populateFromApi(CachedTrack cachedTrack) {
        try {
            // Asks for albums and artists to be included, so one request feeds all three lists.
            Track track = trackFactory.getById(cachedTrack.getTrackId(), new String[] { "albums", "artists" });
            if (track == null)
                return;
            populateTrackFromApi(track);
            populateAlbumFromApi(track);
            populateArtistFromApi(track);
        } catch (Exception e) {
            log.e(TAG, "exception " + e.getMessage());
        }
    }

    /**
     * A null dbTrack means there is no local metadata; callers then fall back to the API through
     * their own duplicate check.
     */
    private void populateFromDbTrack(DbTrack dbTrack, CachedTrack cachedTrack) {
        if (dbTrack == null)
            return;

        if (!isVip) {
            return;
        }

        populateTrackFromDbTrack(dbTrack, cachedTrack);
        populateAlbumFromDbTrack(dbTrack);
        populateArtistFromDbTrack(dbTrack);
    }

    /**
     * For each downloaded track, database metadata is tried first and the API is called only if
     * the track is still missing. The track is then matched against the user's non-custom,
     * non-empty playlists, and at most one playlist not already listed is fetched and added.
     */
    private void populateFromLocalPlaylists() {
        if (appModel.getPlaylists() == null)
            return;
        // Snapshots of both sources, so the loops are not affected if the original collections
        // change while the thread runs.
        CopyOnWriteArrayList<PlaylistObject> copyPlaylists = new CopyOnWriteArrayList<>(appModel.getPlaylists());
        CopyOnWriteArrayList<CachedTrack> copyDownloaded = new CopyOnWriteArrayList<>(cachedTrackFactory.getDistinctDownloadedTracks());
        tracks:
        for (CachedTrack cachedTrack : copyDownloaded) {
            // Downloaded tracks are looked up in the database by their track id through
            // getTrackByAesWeb.
            DbTrack dbTrack = trackDao.getTrackByAesWeb(cachedTrack.getTrackId());
            populateFromDbTrack(dbTrack, cachedTrack);
            if (!GenericUtils.alreadyAdded(offlineTracks.getValue(), cachedTrack.getTrackId())) {
                populateFromApi(cachedTrack);
            }

            for (PlaylistObject playlistObject : copyPlaylists) {
                if (playlistObject.getSongs().size() == 0)
                    continue;

                if (playlistObject.isCustom())
                    continue;

                if (GenericUtils.alreadyAdded(offlinePlaylists.getValue(), playlistObject.getRecId()))
                    continue;

                for (SongObject songObject : playlistObject.getSongs()) {
                    if (cachedTrack.getTrackId().equals(songObject.getId())) {
                        try {
                            Playlist playlist = playlistFactory.getById(playlistObject.getRecId());
                            // A null playlist from the API also ends the playlist search for this
                            // track.
                            if (playlist == null)
                                continue tracks;
                            addPlaylistToAppModel(playlist);
                        } catch (Exception e) {
                            log.e(TAG, String.format("Exception getting playlist %s: %s", playlistObject.getRecId(), e.getMessage()));
                        }
                        // one matching playlist is enough, move on to the next downloaded track
                        continue tracks;
                    }
                }
            }
        }
    }

    /**
     * Second pass over files in storage. A name such as "0a1b_rest" is split on "_". The first
     * part must be a hex string that decodes to a track id, and the second part is kept as the
     * quality. Ids already found by the playlist pass are skipped.
     */
    private void populateFromPhysicalFiles() {
        File[] files = FileUtils.findFilesInAllStorage();
        if (files == null || files.length == 0)
            return;

        for (File file : files) {
            String name = file.getName();
            if (!name.contains("_"))
                continue;
            String[] split = TextUtils.split(name, "_");
            if (split == null || split.length < 1)
                continue;

            String encodedId = split[0];
            String quality = split[1];

            if (encodedId.isEmpty())
                continue;

            // A NumberFormatException thrown while decoding the hex id skips only this file.
            try {
                if (HashUtils.isHexString(encodedId)) {
                    String trackId = HashUtils.hexStringToString(encodedId);
                    if (trackId.isEmpty())
                        continue;

                    if (GenericUtils.alreadyAdded(offlineTracks.getValue(), trackId))
                        continue;
                    
                    log.d(TAG, "found file not already added " + trackId);
                    // If there is no download record for a file found on disk, one is created and
                    // inserted, marked complete at 100% with the file's path and size, so later
                    // lookups treat it like a normal download.
                    CachedTrack cachedTrack = cachedTrackFactory.getById(trackId);
                    if (cachedTrack == null) {
                        cachedTrack = new CachedTrack();
                        cachedTrack.setTrackId(trackId);
                        cachedTrack.setCachedFilename(file.getAbsolutePath());
                        cachedTrack.setFileSize((int) file.length());
                        cachedTrack.setCompleted(true);
                        cachedTrack.setProgress(100);
                        if (quality != null)
                            cachedTrack.setQuality(quality);
                        cachedTrackFactory.insert(cachedTrack);
                    }
                    // From here the flow matches the playlist pass: database metadata first, API
                    // only if the track is still missing.
                    DbTrack dbTrack = trackDao.getTrackByAesWeb(cachedTrack.getTrackId());
                    populateFromDbTrack(dbTrack, cachedTrack);
                    if (!GenericUtils.alreadyAdded(offlineTracks.getValue(), cachedTrack.getTrackId()))
                        populateFromApi(cachedTrack);
                }
            } catch (NumberFormatException e) {}
        }
    }

    /**
     * The API result is also saved to the database, so the next population can build the track
     * from local data without the network.
     */
    private void populateTrackFromApi(Track track) {
        if (GenericUtils.alreadyAdded(offlineTracks.getValue(), track.getId()))
            return;
        DbTrack dbTrack = new DbTrack();
        dbTrack.fromObject(track);
        trackDao.insert(dbTrack);
        SongObject songObject = track.toSongObject();
        // Set to 100 because only downloaded tracks reach here, so the UI shows them as complete.
        songObject.setDownloadProgress(100);
        addTrackToAppModel(songObject);
    }

    private void populateTrackFromDbTrack(DbTrack dbTrack, CachedTrack cachedTrack) {
        // Checks the download record's id rather than the database row, which is the same id used
        // for the lookup.
        if (GenericUtils.alreadyAdded(offlineTracks.getValue(), cachedTrack.getTrackId()))
            return;

        SongObject songObject = dbTrack.toSongObject();
        songObject.setDownloadProgress(100);
        addTrackToAppModel(songObject);
    }
    
    /**
     * Runs off the main thread and uses only database metadata, with no API fallback. For non-VIP
     * users populateFromDbTrack returns early, so nothing is added.
     */
    public void addTrackWithId(String id) {
        new Thread(()-> {
            CachedTrack cachedTrack = cachedTrackFactory.getByTrackId(id);
            if (cachedTrack != null) {
                DbTrack dbTrack = trackDao.getTrackByAesWeb(cachedTrack.getTrackId());
                if (dbTrack != null)
                    populateFromDbTrack(dbTrack, cachedTrack);
            }
        }).start();
    }

    /**
     * Lists are emptied in place, so the repopulation thread started next already sees empty lists
     * even before the posted values are delivered.
     */
    public void clearOfflineData() {
        clearList(offlineTracks);
        clearList(offlineArtists);
        clearList(offlineAlbums);
        clearList(offlinePlaylists);
        populateOfflineData();
    }

    /**
     * Synchronized like the add helpers, so a clear cannot interleave with an add on the same
     * list.
     */
    private synchronized <T> void clearList(MutableLiveData<ArrayList<T>> data) {
        ArrayList<T> list = data.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        data.postValue(list);
    }

    /**
     * The playlist pass runs before the file scan on a single thread, so the file scan can skip
     * tracks the first pass already added.
     */
    public void populateOfflineData() {
        if (!isVip)
            return;
        new Thread(() -> {
            log.d(TAG, "populating data");
            isLoading = true;
            populateFromLocalPlaylists();
            populateFromPhysicalFiles();
            log.d(TAG, "done populating data");
            isLoading = false;
        }).start();
    }

    /**
     * Ignored while a population pass is running; otherwise it starts a new pass that adds only
     * items not already listed.
     */
    public void refresh() {
        if (isLoading)
            return;
        isLoading = true;
        populateOfflineData();
    }
    
    /**
     * Removal is handed to OfflineTrackRemoveTask on its own thread, with this view model passed
     * in so the task can work with its lists.
     */
    public void removeTrackWithId(String id) {
        new Thread(new OfflineTrackRemoveTask(this, id)).start();
    }
}
