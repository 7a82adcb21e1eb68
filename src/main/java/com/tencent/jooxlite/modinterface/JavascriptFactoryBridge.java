/*
 * Exposes the music catalogue factories to JavaScript running in a WebView. The top object hands
 * out one small bridge per factory. Each bridge method builds a fresh factory and calls it with
 * the given id, plus the bridge's fixed include list where it has one. It then turns the result
 * into a JSON string with the single ObjectMapper held by the outer instance, and caught network
 * or response failures come back to JavaScript as null. Search differs: it returns a response
 * object carrying the caller's callback name and either a success value or a failure code.
 */
package com.tencent.jooxlite.modinterface;

import android.webkit.JavascriptInterface;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.AlbumFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.CategoryFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.ChartFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.FileFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.PlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.SearchFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TagFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.model.JavascriptResponseObject;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JavascriptFactoryBridge {

    /**
     * Shared by every non-static inner bridge through JavascriptFactoryBridge.this, so all of them
     * serialize with the same default Jackson settings; it is created once per outer instance and
     * never replaced.
     */
    public final ObjectMapper mapper;

    public JavascriptFactoryBridge() {
        this.mapper = new ObjectMapper();
    }

    /**
     * Each getter returns a new bridge on every call, and the bridges hold nothing but a fixed
     * include array, so separate instances behave the same. Inner bridges are tied to this outer
     * instance and use its mapper.
     */
    @JavascriptInterface
    public AlbumFactoryBridge albumFactory() {
        return new AlbumFactoryBridge();
    }

    @JavascriptInterface
    public ArtistFactoryBridge artistFactory() {
        return new ArtistFactoryBridge();
    }

    @JavascriptInterface
    public CategoryFactoryBridge categoryFactory() {
        return new CategoryFactoryBridge();
    }

    @JavascriptInterface
    public ChartFactoryBridge chartFactory() {
        return new ChartFactoryBridge();
    }

    @JavascriptInterface
    public FileFactoryBridge fileFactory() {
        return new FileFactoryBridge();
    }

    @JavascriptInterface
    public PlaylistFactoryBridge playlistFactory() {
        return new PlaylistFactoryBridge();
    }

    /**
     * SearchFactoryBridge is static, so it is built without an outer instance and never touches
     * the mapper.
     */
    @JavascriptInterface
    public SearchFactoryBridge searchFactory() {
        return new SearchFactoryBridge();
    }

    @JavascriptInterface
    public TagFactoryBridge tagFactory() {
        return new TagFactoryBridge();
    }

    @JavascriptInterface
    public TrackFactoryBridge trackFactory() {
        return new TrackFactoryBridge();
    }



    /**
     * Both album lookups pass the full include list below along with the id.
     */
    public class AlbumFactoryBridge {

        /**
         * Passed unchanged to every AlbumFactory call, so editing it changes the payload of both
         * methods at once; dotted entries such as tracks.artists are handed over as written.
         */
        public final String[] allIncludes = new String[] { "tracks.artists", "tracks.files", "tracks" };

        @JavascriptInterface
        public String getByArtistId(String artistId) {
            // A new AlbumFactory is made per call. Jackson's writeValueAsString throws
            // JsonProcessingException, a subtype of IOException, so a failure to serialize also
            // lands in the catch and yields null.
            try {
                Object responseObject = new AlbumFactory()
                        .getByArtistId(artistId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        /**
         * Same flow as getByArtistId, keyed by album id instead.
         */
        @JavascriptInterface
        public String getById(String albumId) {
            try {
                Object responseObject = new AlbumFactory()
                        .getById(albumId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }

    /**
     * Artist lookups pass no include list, so each ArtistFactory call gets only its id argument,
     * or none for getHotArtists.
     */
    public class ArtistFactoryBridge {

        @JavascriptInterface
        public String getByAlbumId(String albumId) {
            try {
                Object responseObject = new ArtistFactory()
                        .getByAlbumId(albumId);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getByCategoryId(String categoryId) {
            try {
                Object responseObject = new ArtistFactory()
                        .getByCategoryId(categoryId);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getById(String artistId) {
            try {
                Object responseObject = new ArtistFactory()
                        .getById(artistId);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getByTagId(String tagId) {
            try {
                Object responseObject = new ArtistFactory()
                        .getByTagId(tagId);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        /**
         * Takes no id; the result is serialized like the id lookups and is null on any caught
         * failure.
         */
        @JavascriptInterface
        public String getHotArtists() {
            try {
                Object responseObject = new ArtistFactory()
                        .getHotArtists();
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }

    public class CategoryFactoryBridge {
        /**
         * Sent with each category lookup; the entries are plain strings, so a misspelled include
         * is not caught at compile time.
         */
        public final String[] allIncludes = new String[] { "tags", "artists", "playlist" };

        @JavascriptInterface
        public String getById(String categoryId) {
            try {
                Object responseObject = new CategoryFactory()
                        .getById(categoryId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }

    public class ChartFactoryBridge {
        /**
         * Both entries go to ChartFactory.getById with every chart lookup.
         */
        public final String[] allIncludes = new String[]{ "tracks", "artists" };

        @JavascriptInterface
        public String getById(String chartId) {
            try {
                Object responseObject = new ChartFactory().getById(chartId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }

    /**
     * No include list here: getByTrackId passes only the track id.
     */
    public class FileFactoryBridge {

        @JavascriptInterface
        public String getByTrackId(String tracksId) {
            try {
                Object responseObject = new FileFactory()
                        .getByTrackId(tracksId);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }

    public class PlaylistFactoryBridge {

        /**
         * Shared by both playlist lookups, so tag and id queries request the same includes.
         */
        public final String[] allIncludes = new String[] { "tracks", "artists", "files", "albums" };

        @JavascriptInterface
        public String getByTagId(String tagId) {
            try {
                Object responseObject = new PlaylistFactory()
                        .getByTagId(tagId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        /**
         * Named getbyId with a lower-case b; JavaScript must use that exact spelling because
         * method names are matched case-sensitively, even though it forwards to
         * PlaylistFactory.getById.
         */
        @JavascriptInterface
        public String getbyId(String id) {
            try {
                Object responseObject = new PlaylistFactory()
                        .getById(id, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }

    /**
     * Static, unlike the other bridges, so it needs no outer instance and uses no mapper.
     */
    public static class SearchFactoryBridge {

        public final String[] allIncludes = new String[] { "album.artists", "track.artists", "playlist.track" };

        /**
         * Always returns the response object, never null: the callback is stored first, then
         * setSuccess runs on a result or setFailure on a caught exception. For example, with
         * offline mode on, the object carries the callback and the failure code IO_ERROR.
         */
        @JavascriptInterface
        public JavascriptResponseObject search(String needle, String callback) {
            // Built before the try so the callback name is kept whatever the outcome.
            JavascriptResponseObject object = new JavascriptResponseObject(callback);

            try {
                object.setSuccess(new SearchFactory().getSearchResults(needle, this.allIncludes));
            } catch (IOException | NoInternetException | OfflineModeException e) {
                object.setFailure("IO_ERROR");
            } catch (ErrorList e) {
                object.setFailure("RESPONSE_NOT_LIST");
            }

            return object;
        }
    }

    /**
     * Tag lookups by category or by id send the same include list and share the null-on-failure
     * rule.
     */
    public class TagFactoryBridge {
        public final String[] allIncludes = new String[] { "artists", "playlists" };

        @JavascriptInterface
        public String getByCategoryId(String categoryId) {
            try {
                Object responseObject = new TagFactory()
                        .getByCategoryId(categoryId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getById(String tagId) {
            try {
                Object responseObject = new TagFactory()
                        .getById(tagId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }

    /**
     * Every track lookup, whether by album, artist, chart, playlist or id, passes the same two
     * includes, so changing allIncludes changes all five.
     */
    public class TrackFactoryBridge {
        public final String[] allIncludes = new String[] { "artists", "files" };

        @JavascriptInterface
        public String getByAlbumId(String albumId) {
            try {
                Object responseObject = new TrackFactory()
                        .getByAlbumId(albumId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getByArtistId(String artistId) {
            try {
                Object responseObject = new TrackFactory()
                        .getByArtistId(artistId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getByChartId(String chartId) {
            try {
                Object responseObject = new TrackFactory()
                        .getByChartId(chartId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        @JavascriptInterface
        public String getByPlaylistId(String playlistId) {
            try {
                Object responseObject = new TrackFactory()
                        .getByPlaylistId(playlistId, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }

        /**
         * Lower-case b as in PlaylistFactoryBridge; the JavaScript name is getbyId while the
         * factory call is getById.
         */
        @JavascriptInterface
        public String getbyId(String id) {
            try {
                Object responseObject = new TrackFactory()
                        .getById(id, this.allIncludes);
                return JavascriptFactoryBridge.this.mapper.writeValueAsString(responseObject);
            } catch (IOException | ErrorList | NoInternetException | OfflineModeException e) {
                return null;
            }
        }
    }
}
