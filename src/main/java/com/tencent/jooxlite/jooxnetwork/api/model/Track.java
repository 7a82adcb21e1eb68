/*
 * Models a JSON:API "tracks" resource with related albums, artists and encoded files plus
 * duration, genres, images, markets and a requirements list, and turns it into the app's
 * SongObject for playback. The derived getters walk the albums or artists lists and return an
 * empty result when a list is null. toSongObject picks a cover URL through ImageHandler, then
 * copies names, ids, image URLs, VIP state and the last encoded file into a new SongObject,
 * passing on the lazyLoad flag. overwriteAttributes sets fields by name through reflection, and
 * setExtraAttributesFromSongObject copies playback progress back from a SongObject.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.RelType;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.RelationshipLinks;
import com.github.jasminb.jsonapi.annotations.Type;
import com.google.gson.JsonObject;
import com.tencent.jooxlite.jooxnetwork.api.serializer.TrackSerializer;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.util.GenericUtils;
import com.tencent.jooxlite.util.ImageHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Type(value = "tracks")
@JsonSerialize(using = TrackSerializer.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Track extends AbstractModel implements ModelInterface {

    private static final String TAG = "Track";
    @Relationship(value = "albums", relType = RelType.RELATED)
    private ArrayList<Album> albums;

    @RelationshipLinks("albums")
    private Links albumsLinks;

    @Relationship(value = "artists", relType = RelType.RELATED)
    private ArrayList<Artist> artists;

    @RelationshipLinks("artists")
    private Links artistsLinks;

    private int duration;

    private String fileSize;

    @Relationship(value = "encodedFiles", relType = RelType.RELATED)
    private ArrayList<File> files;

    @RelationshipLinks("encodedFiles")
    private Links filesLinks;

    private ArrayList<String> genres;

    private ArrayList<Image> images;

    private ArrayList<String> markets;

    private String name;

    public ArrayList<String> requirements;

    private final boolean isVip = false;

    /**
     * Defaults to 1, which isSourcedFromLabel treats as sourced.
     */
    private int sourcedFromLabel = 1;

    /**
     * Playback position in milliseconds, kept out of JSON; it is filled from a SongObject by
     * setExtraAttributesFromSongObject.
     */
    @JsonIgnore
    private int currentProgress = 0;

    /**
     * Set when the track was created from its id only and its data still has to be loaded.
     */
    private boolean lazyLoad = false;

    public Track() {
    }

    /**
     * Creates a track from its id only, marked for lazy loading.
     */
    public Track(String id) {
        super();
        this.id = id;
        this.lazyLoad = true;
    }

//----------------Property-getters----------------------

    @JsonIgnore
    public ArrayList<String> getAlbumIds() {
        // Collects ids in album order, aligned with getAlbumUrls; stays empty when albums is null.
        ArrayList<String> ids = new ArrayList<>();

        if (albums != null) {
            for (Album r : albums) {
                ids.add(r.getId());
            }
        }
        return ids;
    }

    /**
     * Joins album names with ", " after replacing each comma inside a name with a period, so a
     * consumer splitting on commas gets one entry per album. Example: ["Live, Vol 1", "Hits"]
     * gives "Live. Vol 1, Hits". Albums with a null name are logged and skipped, and a null albums
     * list gives "".
     */
    public String getAlbumNames() {
        ArrayList<String> albumNames = new ArrayList<String>();

        if (albums != null) {
            for (Album a : albums) {
                String albumName = a.getName();
                if (albumName != null) {
                    albumNames.add(albumName.replace(",", ".")); //make sure we can split correctly after getting all the album names
                } else {
                    log.e(TAG, "album " + GenericUtils.toJson(a, false));
                }

            }
            return TextUtils.join(", ", albumNames);
        } else {
            return "";
        }
    }

    @JsonIgnore
    public ArrayList<String> getAlbumUrls() {
        // One image URL per album from Album.getImage, in the same order as getAlbumIds.
        ArrayList<String> urls = new ArrayList<>();

        if (albums != null) {
            for (Album r : albums) {
                urls.add(r.getImage());
            }
        }
        return urls;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public Links getAlbumsLinks() {
        return albumsLinks;
    }

    @JsonIgnore
    public ArrayList<String> getArtistIds() {
        ArrayList<String> ids = new ArrayList<String>();

        if (artists != null) {
            for (Artist w : artists) {
                ids.add(w.getId());
            }
        }

        return ids;
    }

    @JsonIgnore
    public String getArtistNames() {
        // Uses the same comma-to-period replacement and ", " join as getAlbumNames, so the string
        // splits back into one name per artist.
        ArrayList<String> desc = new ArrayList<String>();

        if (artists != null) {
            for (Artist w : artists) {
                String name = w.getName().replace(",", ".");
                desc.add(name);
            }
            return TextUtils.join(", ", desc);
        } else {
            return "";
        }
    }

    @JsonIgnore
    public ArrayList<String> getArtistUrls() {
        ArrayList<String> urls = new ArrayList<>();

        if (artists != null) {
            for (Artist r : artists) {
                urls.add(r.getImage());
            }
        }
        return urls;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    public Links getArtistsLinks() {
        return artistsLinks;
    }

    @JsonIgnore
    public Integer getCurrentProgressMilliseconds() {
        return this.currentProgress;
    }

    @JsonIgnore
    public long getCurrentProgressSeconds() {
        // Truncates toward zero: 1999 ms gives 1 second.
        return TimeUnit.MILLISECONDS.toSeconds(this.currentProgress);
    }

    public int getDuration() {
        return duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public Links getFilesLinks() {
        return filesLinks;
    }

    @Override
    public String getId() {
        return id;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public boolean getIsVip() {
        // True only when requirements is non-null and contains the exact entry "vip"; a null list
        // means not VIP.
        return requirements != null && requirements.contains("vip");
    }

    public ArrayList<String> getMarkets() {
        return markets;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getRequirements() {
        return requirements;
    }

    public int getSourcedFromLabel() {
        return this.sourcedFromLabel;
    }

    /**
     * Integer.MAX_VALUE and 2147483646 mark a track as not sourced from a label.
     */
    public boolean isSourcedFromLabel() {
        // 0 counts as sourced, and so does any other value except the two sentinels. For example,
        // the default 1 returns true while Integer.MAX_VALUE returns false.
        return this.sourcedFromLabel == 0 ||
                (this.sourcedFromLabel != Integer.MAX_VALUE &&
                        this.sourcedFromLabel != 2147483646);
    }

    /**
     * Used to manually set attributes of a track by field name; "id" is skipped.
     */
    public void overwriteAttributes(Map<String, Object> attributes) {
        for (Map.Entry<String, Object> item : attributes.entrySet()) {

            String name = item.getKey();
            Object value = item.getValue();
            try {
                if (!name.equals("id")) {
                    // getDeclaredField sees only fields declared on Track itself, so fields
                    // inherited from a superclass raise NoSuchFieldException and are skipped.
                    Field f = this.getClass().getDeclaredField(name);
                    f.setAccessible(true);
                    // The value is assigned as is; a type mismatch makes Field.set throw
                    // IllegalArgumentException, which is not caught here and stops the remaining
                    // entries.
                    f.set(this, value);
                }
            } catch (NoSuchFieldException | SecurityException e) {
                // unknown or inaccessible fields are ignored
            } catch (IllegalAccessException e) {
                log.d(TAG, "overwrite: Tried to update field with no rights:" + name + " = " + value.toString());
            }
        }
    }

    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }

    public void setAlbumsPaginator(PaginatorInterface<Album> albums) {
        // Replaces the album list with the paginator's current get result.
        this.albums = albums.get();
    }

    public void setArtists(ArrayList<Artist> artists) {
        this.artists = artists;
    }

    public void setArtistsPaginator(PaginatorInterface<Artist> artists) {
        this.artists = artists.get();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Copies the playback progress from a SongObject.
     */
    @JsonIgnore
    public void setExtraAttributesFromSongObject(SongObject currentSong) {
        this.currentProgress = currentSong.currentProgress;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public void setFilesPaginator(PaginatorInterface<File> files) {
        this.files = files.get();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourcedFromLabel(int sourced) {
        this.sourcedFromLabel = sourced;
    }

//--------------Convenience-generation----------------------------------

    public SongObject toSongObject() {
        ArrayList<Image> images = getImages();
        String url = "";

        // On IOException from ImageHandler the first image's URL is used, or "" if there are no
        // images or the first is null. The possibly empty URL goes to toSongObject(String), which
        // can substitute an album cover.
        try {
            url = ImageHandler.getImage(images).url.toString();

        } catch (IOException e) {
            if (images != null && images.size() > 0) { // Fall back to the first image.
                Image image = images.get(0);
                url = image !=null ? image.url.toString() : "";
            }
        }

        return toSongObject(url);
    }

    public SongObject toSongObject(String url) {
        // A null url is treated as empty, which later triggers the album-cover fallback.
        if (url == null) {
            url = "";
        }

        SongObject songObject = new SongObject();

        songObject.setAlbumTitleString(this.getAlbumNames());
        songObject.setAlbumIds(this.getAlbumIds());
        songObject.setAlbumUrlList(this.getAlbumUrls());

        // The track id is stored as the song's AesIdWeb value.
        songObject.setAesIdWeb(this.getId());
        songObject.setArtistNameString(this.getArtistNames());
        songObject.setLazyLoad(this.lazyLoad);
        songObject.setPicUrl(url);
        songObject.setArtistIdList(this.getArtistIds());
        songObject.setArtistUrlList(this.getArtistUrls());
        // isVip is set only when requirements exists; otherwise the SongObject keeps its own
        // default.
        if (this.requirements != null) {
            songObject.isVip = this.requirements.contains("vip");
        }

        if (this.getFiles() != null && this.getFiles().size() > 0) {
            // The last entry of files supplies the playable URL, size and quality name, and the
            // full list is attached too. An exception while reading it, such as a null URL, is
            // logged and stops copying the remaining file fields.
            File f = this.getFiles().get(this.getFiles().size() - 1);

            try {
                songObject.setUrl(f.getUrl().toString());
                songObject.setFileSize(f.getFileSize().toString());
                songObject.setFileQuality(f.getName());
                songObject.setFiles(this.getFiles());
            } catch (Exception e) {
                log.e(TAG, "toSongObject: Not a valid URL for File Id " + f.getId(), e);
            }
        }
        // An empty cover URL falls back to the first album's image; either branch overwrites the
        // picUrl set earlier.
        if (url.equals("") && albums != null && albums.size() > 0) {
            songObject.setPicUrl(albums.get(0).getImage());
        } else {
            songObject.setPicUrl(url);
        }

        songObject.setTitle(this.getName());

        // getDuration's value is passed to setDurationSeconds with no unit conversion.
        songObject.setDurationSeconds(this.getDuration());
        songObject.setSourcedFromLabel(this.getSourcedFromLabel());
        return songObject;
    }

//----------------------Data-injection----------------------------------

    @Override
    public String getType() {
        return "tracks";
    }

    public void primeData(HashMap<String, HashMap<String, JsonObject>> loadedObjects) {
    }
}
