// Stand-in for the app's API server: the catalogue (read from stubs/data/catalogue.json) and the
// JSON:API resource objects built from it, in the shape the app's ResourceConverter reads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalogue {
    /** A resource identifier object. */
    static final class Ref {
        final String type, id;

        Ref(String type, String id) {
            this.type = type;
            this.id = id;
        }

        String key() {
            return type + "/" + id;
        }
    }

    static final List<String> TYPES = Arrays.asList("artists", "albums", "tracks", "playlists", "charts", "tags",
            "categories", "banners", "resource-groups", "mods");
    /** Relationships held as id lists on the entries: type -> relationship -> related type. */
    static final Map<String, Map<String, String>> RELS = new LinkedHashMap<>();
    static {
        RELS.put("tracks", rels("albums", "albums", "artists", "artists"));
        RELS.put("albums", rels("artists", "artists", "tracks", "tracks"));
        RELS.put("artists", rels("albums", "albums", "tracks", "tracks", "artists", "artists"));
        RELS.put("playlists", rels("tracks", "tracks"));
        RELS.put("charts", rels("tracks", "tracks"));
        RELS.put("tags", rels("artists", "artists", "playlists", "playlists"));
        RELS.put("categories", rels("tags", "tags", "artists", "artists"));
    }
    /** Entry fields that are not attributes. */
    private static final Set<String> INTERNAL = new HashSet<>(Arrays.asList("id", "target", "items", "assets",
            "index", "version", "showPlayer", "downloadable", "related"));
    static final String[] QUALITIES = {"low", "medium", "high"};
    static final int NO_LABEL = Integer.MAX_VALUE; // sourcedFromLabel that also means "not encrypted"

    final JsonObject root;
    private final Map<String, Map<String, JsonObject>> entries = new LinkedHashMap<>();
    private final String api;
    private final Media media;
    private final Accounts accounts;
    private final MusicApiServer server;

    Catalogue(String text, String api, Media media, Accounts accounts, MusicApiServer server) {
        this.api = api;
        this.media = media;
        this.accounts = accounts;
        this.server = server;
        String origin = api.substring(0, api.indexOf("/", "http://".length()) + 1);
        root = JsonParser.parseString(text.replace("{api}", api).replace("{root}", origin)).getAsJsonObject();
        for (String type : TYPES) {
            Map<String, JsonObject> byId = new LinkedHashMap<>();
            if (root.has(type)) {
                for (JsonElement e : root.getAsJsonArray(type)) byId.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
            entries.put(type, byId);
        }
        derive();
    }

    static String load() throws IOException {
        String path = System.getProperty("stubserver.catalogue");
        if (path != null) return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        try (InputStream in = Catalogue.class.getResourceAsStream("/catalogue.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/data/catalogue.json");
            if (file.isFile()) return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        throw new IOException("stubs/data/catalogue.json not found (set -Dstubserver.catalogue=<file>)");
    }

    /** Fills the reverse sides of the relationships the data file gives one way only. */
    private void derive() {
        for (JsonObject album : entries.get("albums").values()) {
            for (String trackId : ids(album, "tracks")) add(entry("tracks", trackId), "albums", str(album, "id"));
            for (String artistId : ids(album, "artists")) add(entry("artists", artistId), "albums", str(album, "id"));
        }
        for (JsonObject track : entries.get("tracks").values()) {
            for (String artistId : ids(track, "artists")) add(entry("artists", artistId), "tracks", str(track, "id"));
        }
        for (JsonObject artist : entries.get("artists").values()) {
            if (!artist.has("artists")) artist.add("artists", artist.has("related") ? artist.get("related") : new JsonArray());
        }
        for (JsonObject category : entries.get("categories").values()) {
            if (category.has("artists")) continue;
            Set<String> artists = new LinkedHashSet<>();
            for (String tagId : ids(category, "tags")) artists.addAll(ids(entry("tags", tagId), "artists"));
            JsonArray array = new JsonArray();
            artists.forEach(array::add);
            category.add("artists", array);
        }
    }

    private static void add(JsonObject entry, String field, String id) {
        if (entry == null) return;
        if (!entry.has(field)) entry.add(field, new JsonArray());
        JsonArray array = entry.getAsJsonArray(field);
        for (JsonElement e : array) if (e.getAsString().equals(id)) return;
        array.add(id);
    }

    JsonObject entry(String type, String id) {
        Map<String, JsonObject> byId = entries.get(type);
        return byId == null || id == null ? null : byId.get(id);
    }

    boolean exists(Ref ref) {
        switch (ref.type) {
            case "user-playlists": return accounts.playlist(ref.id) != null;
            case "mod-manifests": return entry("mods", ref.id) != null;
            default: return entry(ref.type, ref.id) != null;
        }
    }

    List<Ref> all(String type) {
        List<Ref> refs = new ArrayList<>();
        for (String id : entries.get(type).keySet()) refs.add(new Ref(type, id));
        return refs;
    }

    List<Ref> refs(String type, Iterable<String> ids) {
        List<Ref> refs = new ArrayList<>();
        for (String id : ids) if (entry(type, id) != null) refs.add(new Ref(type, id));
        return refs;
    }

    /** The members of a relationship, or null when the type has no such relationship. */
    List<Ref> related(String type, String id, String rel) {
        if ("user-playlists".equals(type) && "tracks".equals(rel)) {
            synchronized (accounts) {
                Accounts.PersonalPlaylist playlist = accounts.playlist(id);
                return playlist == null ? null : refs("tracks", new ArrayList<>(playlist.tracks));
            }
        }
        if ("tracks".equals(type) && ("files".equals(rel) || "encodedFiles".equals(rel))) {
            List<Ref> files = new ArrayList<>();
            for (String quality : QUALITIES) files.add(new Ref("track-audio-files", id + "." + quality));
            return files;
        }
        Map<String, String> rels = RELS.get(type);
        JsonObject entry = entry(type, id);
        if (rels == null || entry == null || !rels.containsKey(rel)) return null;
        return refs(rels.get(rel), ids(entry, rel));
    }

    /**
     * Builds the resource object. Relationships carry links (self and related both point at the
     * related collection, which is what the app's factories follow); they carry data, and their
     * members go into included, only when the include paths name them. Banner targets (as
     * identifiers), resource group items, the artists of an album or a track and the albums of a
     * track (included) always carry data: the app reads them without asking for them (a page's
     * tracks are stored with their albums, which the offline library lists).
     */
    JsonObject resource(Ref ref, Set<String> include, Map<String, JsonObject> included) {
        JsonObject res = new JsonObject();
        res.addProperty("type", ref.type);
        res.addProperty("id", ref.id);
        JsonObject attributes = new JsonObject();
        JsonObject relationships = new JsonObject();
        JsonObject meta = new JsonObject();
        JsonObject entry = entry(ref.type, ref.id);
        if (entry != null) {
            Map<String, String> rels = RELS.getOrDefault(ref.type, new LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> e : entry.entrySet()) {
                if (!INTERNAL.contains(e.getKey()) && !rels.containsKey(e.getKey())) attributes.add(e.getKey(), e.getValue());
            }
            for (String rel : rels.keySet()) relationships.add(rel, relationship(ref, rel, include, included));
        }
        switch (ref.type) {
            case "tracks": {
                attributes.add("images", images(ref));
                boolean encrypted = intOr(entry, "sourcedFromLabel", 1) != NO_LABEL;
                attributes.addProperty("fileSize", String.valueOf(media.audio(ref.id, encrypted).length));
                if (!attributes.has("sourcedFromLabel")) attributes.addProperty("sourcedFromLabel", 1);
                if (!attributes.has("requirements")) attributes.add("requirements", new JsonArray());
                if (!attributes.has("genres")) attributes.add("genres", new JsonArray());
                if (!attributes.has("markets")) attributes.add("markets", array("ZA"));
                if (!attributes.has("duration")) attributes.addProperty("duration", Media.SECONDS);
                relationships.add("encodedFiles", relationship(ref, "encodedFiles", include, included));
                break;
            }
            case "albums":
                attributes.add("images", images(ref));
                if (!attributes.has("requires")) attributes.add("requires", new JsonArray());
                meta.addProperty("trackCount", ids(entry, "tracks").size());
                meta.addProperty("subscriberCount", accounts.subscriberCount("albums", ref.id));
                break;
            case "artists":
                attributes.add("images", images(ref));
                meta.addProperty("trackCount", ids(entry, "tracks").size());
                meta.addProperty("albumCount", ids(entry, "albums").size());
                meta.addProperty("subscriberCount", accounts.subscriberCount("artists", ref.id));
                break;
            case "playlists":
                attributes.add("images", images(ref));
                if (!attributes.has("custom")) attributes.addProperty("custom", false);
                if (!attributes.has("savedAsPersonalPlaylist")) attributes.addProperty("savedAsPersonalPlaylist", false);
                meta.addProperty("trackCount", ids(entry, "tracks").size());
                meta.addProperty("subscriberCount", accounts.subscriberCount("playlists", ref.id));
                break;
            case "charts":
                attributes.add("images", images(ref));
                meta.addProperty("trackCount", ids(entry, "tracks").size());
                break;
            case "tags":
                attributes.add("images", images(ref));
                meta.addProperty("artistCount", ids(entry, "artists").size());
                meta.addProperty("playlistCount", ids(entry, "playlists").size());
                break;
            case "banners": {
                attributes.add("images", images(ref));
                if (!attributes.has("requirements")) attributes.add("requirements", new JsonArray());
                JsonObject target = entry.getAsJsonObject("target");
                Ref to = new Ref(str(target, "type"), str(target, "id"));
                String link = target.has("link") ? str(target, "link") : api + to.type + "/" + to.id;
                JsonObject rel = new JsonObject();
                rel.add("links", links(link));
                rel.add("data", identifier(to));
                relationships.add("target", rel);
                if (include.contains("target") && exists(to)) {
                    included.putIfAbsent(to.key(), resource(to, sub(include, "target"), included));
                }
                break;
            }
            case "resource-groups": {
                JsonArray items = entry.getAsJsonArray("items");
                JsonArray data = new JsonArray();
                for (JsonElement item : items) {
                    Ref to = new Ref(str(item.getAsJsonObject(), "type"), str(item.getAsJsonObject(), "id"));
                    if (!exists(to)) continue;
                    data.add(identifier(to));
                    included.putIfAbsent(to.key(), resource(to, sub(include, "items"), included));
                }
                JsonObject rel = new JsonObject();
                rel.add("data", data);
                relationships.add("items", rel);
                meta.addProperty("itemCount", data.size());
                break;
            }
            case "track-audio-files": {
                String trackId = ref.id.substring(0, ref.id.lastIndexOf('.'));
                String quality = ref.id.substring(ref.id.lastIndexOf('.') + 1);
                boolean encrypted = intOr(entry("tracks", trackId), "sourcedFromLabel", 1) != NO_LABEL;
                attributes.addProperty("bitrate", SAMPLE_BITRATE);
                attributes.addProperty("codec", "wav");
                attributes.addProperty("fileSize", media.audio(trackId, encrypted).length);
                attributes.addProperty("name", quality);
                attributes.addProperty("url", api + "media/audio/" + trackId + "/" + quality + ".wav");
                break;
            }
            case "user-playlists": {
                synchronized (accounts) {
                    Accounts.PersonalPlaylist playlist = accounts.playlist(ref.id);
                    attributes.addProperty("name", playlist.name);
                    attributes.addProperty("publishedAt", playlist.publishedAt);
                    attributes.add("images", images(playlist.tracks.isEmpty() ? ref : new Ref("tracks", playlist.tracks.get(0))));
                    meta.addProperty("trackCount", playlist.tracks.size());
                }
                relationships.add("tracks", relationship(ref, "tracks", include, included));
                break;
            }
            case "mods": {
                JsonObject image = new JsonObject();
                image.addProperty("xxxhdpi", api + "media/images/mods-" + ref.id + "-192.png");
                attributes.add("image", image);
                JsonArray gallery = new JsonArray();
                gallery.add(image);
                attributes.add("gallery", gallery);
                int size = 0;
                for (Map.Entry<String, JsonElement> asset : entry.getAsJsonObject("assets").entrySet()) {
                    size += asset.getValue().getAsString().getBytes(StandardCharsets.UTF_8).length;
                }
                attributes.addProperty("size", size);
                attributes.add("ratings", server.modRatings(ref.id));
                relationships.add("mod-manifests", relationship(ref, "mod-manifests", include, included));
                break;
            }
            case "mod-manifests": {
                JsonObject mod = entry("mods", ref.id);
                JsonArray files = new JsonArray();
                mod.getAsJsonObject("assets").keySet().forEach(files::add);
                int index = intOr(mod, "index", 0);
                attributes.add("files", files);
                attributes.addProperty("index", index);
                attributes.addProperty("homePage", files.get(index).getAsString());
                attributes.addProperty("baseUrl", modBaseUrl(ref.id));
                attributes.add("showPlayer", mod.has("showPlayer") ? mod.get("showPlayer") : JsonNull.INSTANCE);
                attributes.addProperty("version", str(mod, "version"));
                attributes.add("downloadable", mod.has("downloadable") ? mod.get("downloadable") : JsonNull.INSTANCE);
                break;
            }
            default:
                break;
        }
        res.add("attributes", attributes);
        if (relationships.size() > 0) res.add("relationships", relationships);
        if (meta.size() > 0) res.add("meta", meta);
        JsonObject links = new JsonObject();
        links.addProperty("self", selfUrl(ref));
        res.add("links", links);
        return res;
    }

    static final int SAMPLE_BITRATE = Media.SAMPLE_RATE * 16 / 1000; // kbit/s of the tone

    private JsonObject relationship(Ref ref, String rel, Set<String> include, Map<String, JsonObject> included) {
        JsonObject object = new JsonObject();
        object.add("links", links(relatedUrl(ref, rel)));
        boolean wanted = include.contains(rel) || !sub(include, rel).isEmpty()
                || (("albums".equals(ref.type) || "tracks".equals(ref.type)) && "artists".equals(rel))
                || ("tracks".equals(ref.type) && "albums".equals(rel))
                || ("encodedFiles".equals(rel) && (include.contains("files") || !sub(include, "files").isEmpty()));
        if (wanted) {
            List<Ref> members = "mod-manifests".equals(rel) ? Arrays.asList(new Ref("mod-manifests", ref.id)) : related(ref.type, ref.id, rel);
            JsonArray data = new JsonArray();
            for (Ref member : members) {
                data.add(identifier(member));
                included.putIfAbsent(member.key(), resource(member, sub(include, rel), included));
            }
            object.add("data", "mod-manifests".equals(rel) ? data.get(0) : data);
        }
        return object;
    }

    String modBaseUrl(String modId) {
        return api + "mod-assets/" + modId + "/";
    }

    String selfUrl(Ref ref) {
        switch (ref.type) {
            case "user-playlists": return api + "users/me/playlists/" + ref.id;
            case "mod-manifests": return api + "mods/" + ref.id + "/manifest";
            case "track-audio-files": return api + "tracks/" + ref.id.substring(0, ref.id.lastIndexOf('.')) + "/files";
            default: return api + ref.type + "/" + ref.id;
        }
    }

    private String relatedUrl(Ref ref, String rel) {
        if ("encodedFiles".equals(rel)) return api + "tracks/" + ref.id + "/files";
        if ("mod-manifests".equals(rel)) return api + "mods/" + ref.id + "/manifest";
        return selfUrl(ref) + "/" + rel;
    }

    /** Square images in the widths the app picks from (640 for covers, 320 for tags, 100 small). */
    JsonArray images(Ref ref) {
        JsonArray images = new JsonArray();
        for (int width : new int[] {640, 320, 100}) {
            JsonObject image = new JsonObject();
            image.addProperty("url", api + "media/images/" + ref.type + "-" + ref.id + "-" + width + ".png");
            image.addProperty("width", width);
            image.addProperty("height", width);
            images.add(image);
        }
        return images;
    }

    /** Case-insensitive substring search over track, album, artist and playlist names. */
    List<Ref> search(String q, boolean exact) {
        List<Ref> found = new ArrayList<>();
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) return found;
        for (String type : new String[] {"tracks", "artists", "albums", "playlists"}) {
            for (JsonObject entry : entries.get(type).values()) {
                String name = str(entry, "name").toLowerCase(Locale.ROOT);
                if (exact ? name.equals(needle) : name.contains(needle)) found.add(new Ref(type, str(entry, "id")));
            }
        }
        return found;
    }

    /** The include paths below one relationship: sub({"tracks.artists"}, "tracks") = {"artists"}. */
    static Set<String> sub(Set<String> include, String rel) {
        Set<String> below = new LinkedHashSet<>();
        for (String path : include) if (path.startsWith(rel + ".")) below.add(path.substring(rel.length() + 1));
        return below;
    }

    static JsonObject identifier(Ref ref) {
        JsonObject id = new JsonObject();
        id.addProperty("type", ref.type);
        id.addProperty("id", ref.id);
        return id;
    }

    private static JsonObject links(String url) {
        JsonObject links = new JsonObject();
        links.addProperty("self", url);
        links.addProperty("related", url);
        return links;
    }

    static List<String> ids(JsonObject entry, String field) {
        List<String> ids = new ArrayList<>();
        if (entry != null && entry.has(field) && entry.get(field).isJsonArray()) {
            for (JsonElement e : entry.getAsJsonArray(field)) ids.add(e.getAsString());
        }
        return ids;
    }

    static String str(JsonObject object, String field) {
        return object != null && object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    static int intOr(JsonObject object, String field, int fallback) {
        return object != null && object.has(field) ? object.get(field).getAsInt() : fallback;
    }

    static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }

    private static Map<String, String> rels(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    static String sha256(byte[] bytes) {
        try {
            return Accounts.hex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
