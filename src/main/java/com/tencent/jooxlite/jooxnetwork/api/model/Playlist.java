/*
 * Represents a catalog playlist decoded from a JSON:API "playlists" resource; its attributes also
 * carry Gson names so they can be read from plain maps. Tracks reach the list through the JSON:API
 * relationship, setTracks, setTracksFromTrackModel, setTracksPaginator and overrideAttributes.
 * overrideAttributesAddTrack and overrideAttributesRemoteTrack then add or drop single tracks.
 * toPlaylistObject combines the current tracks, meta count, chosen image and paginator into a
 * PlaylistObject. Nothing here locks the instance; overrideAttributes waits for its own loader
 * threads before it touches tracks.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.RelType;
import com.github.jasminb.jsonapi.annotations.Meta;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.RelationshipLinks;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.UrlTypeAdapter;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.serializer.PlaylistSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.ConfigService;

import app.playlist.loader.TrackLoader;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

@Type("playlists")
@JsonSerialize(using = PlaylistSerializer.class)
public class Playlist extends AbstractModel implements ModelInterface {
    /**
     * Shared converter for the JSON round trips in overrideAttributes. URLs go through the
     * null-safe UrlTypeAdapter, nulls are written rather than dropped, and HTML characters are
     * left unescaped.
     */
    public static final Gson gson = new GsonBuilder().registerTypeAdapter(URL.class, new UrlTypeAdapter().nullSafe()).serializeNulls().disableHtmlEscaping().create();
    public static final String TAG = "Playlist";

    @SerializedName("custom")
    private boolean custom;

    @SerializedName("images")
    private ArrayList<Image> images;

    @Meta
    private PlaylistMeta meta;

    /**
     * Starts as an empty string, so getName gives null only if a decoder or setName stores null.
     */
    @SerializedName("name")
    private String name = "";

    @SerializedName("publishedAt")
    private String publishedAt;

    @SerializedName("savedAsPersonalPlaylist")
    private boolean savedAsPersonalPlaylist;

    @Relationship(relType = RelType.RELATED, value = "tracks")
    private ArrayList<Track> tracks;

    @RelationshipLinks("tracks")
    private Links tracksLinks;

    /**
     * Not decoded from JSON; it is set through setTracksPaginator and handed on unchanged by
     * toPlaylistObject.
     */
    private PaginatorInterface<Track> tracksPaginator;

    /**
     * ANY field visibility lets Jackson fill these private fields without setters, and Gson reads
     * them by their SerializedName keys.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class PlaylistMeta {
        @SerializedName("subscriberCount")
        private Integer subscriberCount;
        @SerializedName("trackCount")
        private Integer trackCount;
    }

    public String getDescription() {
        return "";
    }

    public void forceRelationships(boolean force) {
    }

    @Override
    public String getType() {
        return "playlists";
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Picks the last image whose width is exactly 640 and whose url is set, because later matches
     * overwrite earlier ones. Failing that it uses the first image's url, and if that is missing
     * too, a fixed placeholder URL, so the result is never empty. For example, widths 300, 640,
     * 640 (all with urls) give the third url; widths 300 and 1000 give the first.
     */
    public String getImage() {
        String imageUrl = "";
        if (this.images != null) {
            for (int i = 0; i < this.images.size(); i++) {
                if (!(this.images.get(i).width != 640 || this.images.get(i).url == null)) {
                    imageUrl = this.images.get(i).url.toString();
                }
            }
        }
        if (imageUrl.isEmpty()) {
            ArrayList<Image> imageList = this.images;
            if (imageList != null && imageList.size() > 0) {
                Image image = this.images.get(0);
                if (image != null) {
                    URL url = image.url;
                    if (url != null) {
                        return url.toString();
                    }
                }
            }
            imageUrl = "http://127.0.0.1";
        }
        return imageUrl;
    }

    public ArrayList<Image> getImages() {
        return this.images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public PlaylistMeta getMeta() {
        return this.meta;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishedAt() {
        return this.publishedAt;
    }

    /**
     * Keeps the first ten characters of publishedAt. Null gives an empty string, and a shorter
     * value throws StringIndexOutOfBoundsException.
     */
    public String getPublishedDate() {
        String date = this.publishedAt;
        return date == null ? "" : date.substring(0, 10);
    }

    /**
     * Returns 0 only when meta is absent; a meta without subscriberCount yields null, so callers
     * that unbox must check.
     */
    public Integer getSubscriberCount() {
        PlaylistMeta playlistMeta = this.meta;
        return playlistMeta == null ? Integer.valueOf(0) : playlistMeta.subscriberCount;
    }

    public Integer getTrackCount() {
        PlaylistMeta playlistMeta = this.meta;
        // Can return null when meta exists without trackCount. toPlaylistObject then treats it as
        // 0.
        return playlistMeta == null ? Integer.valueOf(0) : playlistMeta.trackCount;
    }

    public ArrayList<Track> getTracks() {
        return this.tracks;
    }

    /**
     * Builds fresh Track models from SongObjects and replaces the whole track list. A null
     * argument logs an error and leaves tracks as an empty list rather than null. JsonIgnore
     * excludes this setter from Jackson binding.
     */
    @JsonIgnore
    public void setTracks(ArrayList<SongObject> songs) {
        ArrayList<Track> trackList = new ArrayList<>();
        if (songs != null) {
            Iterator<SongObject> songIterator = songs.iterator();
            while (songIterator.hasNext()) {
                SongObject song = songIterator.next();
                Track track = new Track();
                track.setId(song.getId());
                track.setName(song.getName());
                // Artist and album names arrive joined by a comma and space. Each name is paired
                // with the id at the same index of getArtistIds or getAlbumIds. For example, "A,
                // B" with ids [x] gives artist A with id x and artist B without an id.
                String[] artistNames = TextUtils.split(song.getArtistName(), ", ");
                String[] albumNames = TextUtils.split(song.getAlbumTitle(), ", ");
                ArrayList<Artist> artists = new ArrayList<>();
                if (artistNames != null) {
                    int artistCount = artistNames.length;
                    int idIndex = 0;
                    int nameIndex = 0;
                    while (nameIndex < artistCount) {
                        String artistName = artistNames[nameIndex];
                        Artist artist = new Artist();
                        artist.setName(artistName);
                        // A missing or short id array throws here; the error is logged and the
                        // artist is still added without an id, so the artist count always matches
                        // the number of names.
                        try {
                            artist.setId(song.getArtistIds()[idIndex]);
                        } catch (Exception e) {
                            StringBuilder message = new StringBuilder();
                            message.append("setTracks: ");
                            message.append(song.getId());
                            message.append(" has exception on artist name. ");
                            message.append(e.getMessage());
                            log.e(TAG, message.toString());
                            e.printStackTrace();
                        }
                        artists.add(artist);
                        idIndex++;
                        nameIndex++;
                    }
                }
                track.setArtists(artists);
                ArrayList<Album> albums = new ArrayList<>();
                if (albumNames != null) {
                    int albumCount = albumNames.length;
                    int idIndex = 0;
                    int nameIndex = 0;
                    while (nameIndex < albumCount) {
                        String albumName = albumNames[nameIndex];
                        Album album = new Album();
                        album.setName(albumName);
                        // Same pairing as for artists: an album without a matching id is logged
                        // and still added.
                        try {
                            album.setId(song.getAlbumIds()[idIndex]);
                        } catch (Exception e) {
                            StringBuilder message = new StringBuilder();
                            message.append("setTracks: ");
                            message.append(song.getId());
                            message.append(" exception on album name. ");
                            message.append(e.getMessage());
                            log.e(TAG, message.toString());
                            e.printStackTrace();
                        }
                        albums.add(album);
                        idIndex++;
                        nameIndex++;
                    }
                }
                track.setAlbums(albums);
                // File data and duration are copied only when the song has a URL; otherwise the
                // track gets no files and no duration here.
                if (song.getUrl() != null) {
                    File file = new File();
                    file.setUrl(song.getUrl());
                    file.setName(song.getFileQuality());
                    // A missing file size is stored as 0.
                    if (song.getFileSize() == null) {
                        file.setFileSize(Integer.valueOf(0));
                    } else {
                        file.setFileSize(Integer.valueOf(song.getFileSize()));
                    }
                    ArrayList<File> files = new ArrayList<>();
                    files.add(file);
                    track.setFiles(files);
                    track.setDuration(song.getDurationSeconds());
                }
                trackList.add(track);
            }
        } else {
            log.e(TAG, "No songs calling setTracks on Playlist");
        }
        this.tracks = trackList;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes through either reference
     * are shared.
     */
    public void setTracksFromTrackModel(ArrayList<Track> tracks) {
        this.tracks = tracks;
    }

    public Links getTracksLinks() {
        return this.tracksLinks;
    }

    public PaginatorInterface<Track> getTracksPaginator() {
        return this.tracksPaginator;
    }

    /**
     * The paginator must be non-null. tracks becomes its get() result, replacing any previous
     * tracks.
     */
    public void setTracksPaginator(PaginatorInterface<Track> paginatorInterface) {
        this.tracksPaginator = paginatorInterface;
        this.tracks = paginatorInterface.get();
    }

    public PlaylistObject toPlaylistObject(String playlistType) {
        return toPlaylistObject(this.tracks, playlistType);
    }

    /**
     * Null entries in the list are skipped. When the list is null the PlaylistObject gets no song
     * list, and the count falls back to 0 unless meta supplies one.
     */
    public PlaylistObject toPlaylistObject(List<Track> list, String playlistType) {
        ArrayList<SongObject> songs = new ArrayList<>();
        PlaylistObject playlistObject = new PlaylistObject();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    songs.add(list.get(i).toSongObject());
                }
            }
            playlistObject.setSongs(songs);
        }
        // A null or zero meta count falls back to the number of converted songs. For example, no
        // meta and a list of 4 with one null gives a note count of 3, while a meta count of 50
        // keeps 50 whatever the list size.
        int trackCount = getTrackCount() == null ? 0 : getTrackCount().intValue();
        if (trackCount == 0) {
            trackCount = songs.size();
        }
        playlistObject.setNoteCount(trackCount);
        playlistObject.setRecId(getId());
        playlistObject.setName(getName());
        // getImage never returns an empty string, so the picture URL is always set, possibly to
        // the placeholder.
        playlistObject.setPicUrl(getImage());
        playlistObject.setPlaylistType(playlistType);
        playlistObject.setTracksPaginator(getTracksPaginator());
        return playlistObject;
    }

    /**
     * These primitive fields autobox, so neither getter returns null; an absent attribute reads as
     * false.
     */
    public Boolean hasSavedAsPersonalPlaylist() {
        return this.savedAsPersonalPlaylist;
    }

    public Boolean isCustomized() {
        return this.custom;
    }

    /**
     * Applies a map of attribute values onto this playlist one entry at a time. Keys starting with
     * track or song are loaded as tracks and appended, keys containing image replace images, and
     * id is skipped. Any other key is written by reflection into the field of that name, and a key
     * with no such field, lazyLoad included, is silently ignored. Conversion errors other than the
     * caught reflection ones propagate and stop the remaining entries.
     */
    public void overrideAttributes(Map<String, Object> map) {
        // Read once for all track entries. Only the exact string true enables it; a missing key
        // becomes the string null.
        boolean lazyLoad = String.valueOf(map.get("lazyLoad")).equals("true");
        // Shared across all entries, so a second track entry joins the first entry's threads again
        // before it continues.
        ArrayList<Thread> threads = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            try {
                if (key.startsWith("track") || key.startsWith("song")) {
                    Gson localGson = gson;
                    // Round-trips the value through JSON to turn whatever list shape it has into a
                    // list of maps, one per track.
                    ArrayList trackMaps = (ArrayList) localGson.fromJson(localGson.toJson(value), new TypeToken<ArrayList<Map<String, Object>>>() {
                    }.getType());
                    if (this.tracks == null) {
                        this.tracks = new ArrayList<>();
                    }
                    // Pre-filled with nulls, so the list already holds one slot per map when the
                    // loader threads receive it.
                    ArrayList loadedTracks = new ArrayList();
                    while (loadedTracks.size() < trackMaps.size()) {
                        loadedTracks.add(null);
                    }
                    log.d(TAG, "overrideAttributes: Creating array size " + trackMaps.size());
                    // The index passed to each loader starts at the current track count and rises
                    // by one per map. For example, 3 existing tracks and 2 maps give indices 3 and
                    // 4.
                    int size = this.tracks.size();
                    Iterator trackMapIterator = trackMaps.iterator();
                    while (trackMapIterator.hasNext()) {
                        Map trackMap = (Map) trackMapIterator.next();
                        // each track is loaded on its own thread into the shared result list
                        Thread thread = new Thread(new TrackLoader(trackMap, size, lazyLoad, loadedTracks));
                        thread.start();
                        threads.add(thread);
                        size++;
                    }
                    // All loaders must finish before nulls are stripped and results appended. An
                    // interrupted join is logged and the loop moves on to the next thread.
                    Iterator<Thread> threadIterator = threads.iterator();
                    while (threadIterator.hasNext()) {
                        try {
                            threadIterator.next().join();
                        } catch (InterruptedException e) {
                            log.e(TAG, "populatePaginated: Thread interrupted", e);
                        }
                    }
                    // Slots still null after loading are removed; the remaining tracks keep their
                    // order and go after the existing ones.
                    loadedTracks.removeAll(Collections.singleton(null));
                    this.tracks.addAll(loadedTracks);
                } else {
                    if (key.contains("image")) {
                        Gson localGson = gson;
                        this.images = (ArrayList) localGson.fromJson(localGson.toJson(value), new TypeToken<ArrayList<Image>>() {
                        }.getType());
                    } else if (!key.equals("id")) {
                        // Looks only at fields declared on the runtime class, so inherited fields
                        // such as id are not found and that key is ignored.
                        Field declaredField = getClass().getDeclaredField(key);
                        declaredField.setAccessible(true);
                        Class fieldType = declaredField.getType();
                        Gson localGson = gson;
                        // The value is round-tripped through JSON into the field's declared type,
                        // so a number or nested map becomes that type before assignment.
                        declaredField.set(this, localGson.fromJson(localGson.toJson(value), fieldType));
                    }
                }
            } catch (NoSuchFieldException | SecurityException ignored) {
            } catch (IllegalAccessException ignored) {
                StringBuilder message = new StringBuilder();
                message.append("overwrite: Tried to update field with no rights:");
                message.append(key);
                message.append(" = ");
                message.append(value.toString());
                log.d(TAG, message.toString());
            }
            // Runs after every entry. A playlist without an id gets temp_ plus a random number
            // from 0 to 999998 on the first pass and keeps it afterwards.
            if (this.id == null) {
                StringBuilder tempId = new StringBuilder();
                tempId.append("temp_");
                tempId.append(new Random().nextInt(999999));
                this.id = tempId.toString();
            }
            // Missing or empty images are filled with the configured default image. Any failure
            // reading the config is ignored, and images stay as they were.
            if (getImages() == null || getImages().size() == 0) {
                try {
                    setImages(new ArrayList<>(Collections.singletonList(ConfigService.getInstance().getLocalConfig().getDefaults().getImage())));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Only maps with an id key do anything. The track is fetched by that id with its artists
     * included, the same map then overrides its attributes, and the track is appended. Load
     * failures are logged and rethrown, leaving tracks unchanged except for a possibly created
     * empty list.
     */
    public void overrideAttributesAddTrack(Map<String, Object> map) throws ErrorList, IOException, NoInternetException, OfflineModeException {
        if (map.containsKey("id")) {
            try {
                if (this.tracks == null) {
                    this.tracks = new ArrayList<>();
                }
                Track byId = new TrackFactory().getById(map.get("id").toString(), new String[]{"artists"});
                byId.overwriteAttributes(map);
                this.tracks.add(byId);
            } catch (ErrorList | IOException | NoInternetException | OfflineModeException e) {
                log.e(TAG, "overwriteAttributes: Could not load track", e);
                throw e;
            }
        }
    }

    /**
     * Removes every track whose id equals trackId, so duplicates are all removed. tracks must be
     * non-null and every track must have a non-null id, since equals is called on each id.
     */
    public void overrideAttributesRemoteTrack(String trackId) {
        Iterator it = this.tracks.iterator();
        while (it.hasNext()) {
            if (((Track) it.next()).getId().equals(trackId)) {
                it.remove();
            }
        }
    }
}
