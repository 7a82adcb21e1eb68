// Stand-in for the app's API server: its small HTTP toolkit (routes, replies, JSON:API error
// answers, request decoding) on top of com.sun.net.httpserver.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

final class Http {
    private Http() {
    }

    interface Handler {
        Reply handle(MusicApiServer.Call c) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        /** The segments matched by '*' (and the rest, joined, by a final '**'), or null. */
        List<String> match(List<String> segments) {
            boolean rest = parts[parts.length - 1].equals("**");
            if (rest ? segments.size() < parts.length : segments.size() != parts.length) return null;
            List<String> params = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (rest && i == parts.length - 1) {
                    params.add(String.join("/", segments.subList(i, segments.size())));
                } else if (parts[i].equals("*")) {
                    params.add(segments.get(i));
                } else if (!parts[i].equals(segments.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }

    static final class Reply {
        int status;
        String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply bytes(int status, String type, byte[] body) {
            Reply reply = new Reply();
            reply.status = status;
            reply.type = type;
            reply.body = body;
            return reply;
        }

        static Reply doc(int status, JsonObject doc) {
            return bytes(status, MusicApiServer.JSON_API, doc.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int status, JsonObject json) {
            return bytes(status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty() {
            return bytes(204, null, null);
        }
    }

    /** An error answer: JSON:API errors (code as the app maps them, e.g. "jx:-11"), status as given. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code, title, detail;

        HttpError(int status, String code, String title) {
            this(status, code, title, null);
        }

        HttpError(int status, String code, String title, String detail) {
            super(title);
            this.status = status;
            this.code = code;
            this.title = title;
            this.detail = detail;
        }

        Reply reply() {
            JsonObject error = new JsonObject();
            error.addProperty("status", String.valueOf(status));
            error.addProperty("code", code);
            error.addProperty("title", title);
            if (detail != null) error.addProperty("detail", detail);
            JsonArray errors = new JsonArray();
            errors.add(error);
            JsonObject doc = new JsonObject();
            doc.add("errors", errors);
            JsonObject meta = new JsonObject();
            meta.addProperty("traceId", Long.toHexString(System.nanoTime()));
            doc.add("meta", meta);
            return Reply.doc(status, doc);
        }
    }

    /** Undoes Content-Encoding gzip (also recognised by its magic bytes) or deflate. */
    static byte[] decodeBody(byte[] raw, String encoding) throws IOException {
        boolean gzip = "gzip".equalsIgnoreCase(encoding) || (raw.length > 2 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b);
        if (gzip) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                return in.readAllBytes();
            }
        }
        if ("deflate".equalsIgnoreCase(encoding)) {
            try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(raw))) {
                return in.readAllBytes();
            }
        }
        return raw;
    }

    /** Query or form fields, decoded; a repeated field keeps all values joined by ','. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return fields;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String key = decode(kv[0]), value = kv.length > 1 ? decode(kv[1]) : "";
            fields.merge(key, value, (a, b) -> a.equals(b) ? a : a + "," + b);
        }
        return fields;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
