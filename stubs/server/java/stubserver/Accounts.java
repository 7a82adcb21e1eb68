// Stand-in for the app's API server: the accounts it keeps in memory (users, passwords, tokens,
// SMS codes, URL-login tokens, favourites, personal playlists and subscriptions).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Accounts {
    static final long TOKEN_SECONDS = 3600;
    static final int SMS_PER_WINDOW = 3;
    static final long SMS_WINDOW_MS = 10 * 60 * 1000L;

    static final class User {
        final String id;
        String email, nickname, passwordMd5, mobile, facebookId;
        final String country = "ZA";
        long vipUntil; // epoch ms; 0 = never paid
        final Set<String> favourites = new LinkedHashSet<>();
        final Map<String, PersonalPlaylist> playlists = new LinkedHashMap<>();
        final Map<String, Set<String>> subscribed = new HashMap<>(); // "playlists" | "albums" | "artists"

        User(String id) {
            this.id = id;
        }

        Set<String> subscribed(String kind) {
            return subscribed.computeIfAbsent(kind, k -> new LinkedHashSet<>());
        }
    }

    static final class PersonalPlaylist {
        final String id, owner, publishedAt;
        String name;
        final List<String> tracks = new ArrayList<>();

        PersonalPlaylist(String id, String owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.publishedAt = timestamp(System.currentTimeMillis());
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // access token -> user id
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile digits -> code
    private final Map<String, List<Long>> smsTimes = new HashMap<>();
    private final Map<String, String> urlTokens = new HashMap<>(); // one-time URL-login token -> user id
    private int nextId = 1;

    synchronized User register(String email, String nickname, String plainPassword) {
        if (byEmail(email) != null) return null;
        User user = newUser();
        user.email = email.trim();
        user.nickname = nickname == null || nickname.trim().isEmpty() ? email.split("@")[0] : nickname.trim();
        user.passwordMd5 = md5(plainPassword);
        return user;
    }

    synchronized User byEmail(String email) {
        if (email == null) return null;
        for (User user : users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    synchronized User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile != null && sameMobile(user.mobile, mobile)) return user;
        }
        return null;
    }

    /** Finds or creates the user a mobile number (or Facebook id) signs in as. */
    synchronized User mobileUser(String mobile) {
        User user = byMobile(mobile);
        if (user == null) {
            user = newUser();
            user.mobile = digits(mobile);
            user.nickname = "user" + tail(user.mobile, 4);
        }
        return user;
    }

    synchronized User facebookUser(String facebookId) {
        for (User user : users.values()) {
            if (facebookId.equals(user.facebookId)) return user;
        }
        User user = newUser();
        user.facebookId = facebookId;
        user.nickname = "fb" + tail(facebookId, 4);
        return user;
    }

    synchronized User byId(String id) {
        return users.get(id);
    }

    synchronized User byToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        if (userId == null) return null;
        if (tokenExpiry.get(token) < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return users.get(userId);
    }

    synchronized String issueToken(User user) {
        String token = randomHex(20);
        tokens.put(token, user.id);
        tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        return token;
    }

    synchronized void expireTokens() {
        tokens.clear();
        tokenExpiry.clear();
    }

    /** Makes a new 6-digit code for the number, or returns null when too many were asked for. */
    synchronized String newSmsCode(String mobile) {
        String key = digits(mobile);
        long now = System.currentTimeMillis();
        List<Long> times = smsTimes.computeIfAbsent(key, k -> new ArrayList<>());
        times.removeIf(t -> t < now - SMS_WINDOW_MS);
        if (times.size() >= SMS_PER_WINDOW) return null;
        times.add(now);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(key, code);
        return code;
    }

    synchronized String smsCodeFor(String mobile) {
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (sameMobile(e.getKey(), mobile)) return e.getValue();
        }
        return null;
    }

    /** Checks and uses up the code last sent to the number. */
    synchronized boolean takeSmsCode(String mobile, String code) {
        for (Iterator<Map.Entry<String, String>> it = smsCodes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (sameMobile(e.getKey(), mobile) && e.getValue().equals(code)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    synchronized String newUrlToken(User user) {
        String token = randomHex(16);
        urlTokens.put(token, user.id);
        return token;
    }

    synchronized User takeUrlToken(String token) {
        String userId = urlTokens.remove(token);
        return userId == null ? null : users.get(userId);
    }

    synchronized PersonalPlaylist newPlaylist(User user, String name) {
        PersonalPlaylist playlist = new PersonalPlaylist("up" + (nextId++), user.id, name);
        user.playlists.put(playlist.id, playlist);
        return playlist;
    }

    synchronized PersonalPlaylist playlist(String id) {
        for (User user : users.values()) {
            PersonalPlaylist playlist = user.playlists.get(id);
            if (playlist != null) return playlist;
        }
        return null;
    }

    synchronized int subscriberCount(String kind, String id) {
        int count = 0;
        for (User user : users.values()) {
            Set<String> set = user.subscribed.get(kind);
            if (set != null && set.contains(id)) count++;
        }
        return count;
    }

    private User newUser() {
        User user = new User("u" + (nextId++));
        users.put(user.id, user);
        return user;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static String digits(String mobile) {
        return mobile == null ? "" : mobile.replaceAll("[^0-9]", "");
    }

    /** "+27821234567", "27821234567" and "0821234567" are the same number. */
    static boolean sameMobile(String a, String b) {
        String x = digits(a).replaceFirst("^0+", ""), y = digits(b).replaceFirst("^0+", "");
        if (x.isEmpty() || y.isEmpty()) return false;
        if (x.equals(y)) return true;
        return Math.min(x.length(), y.length()) >= 7 && (x.endsWith(y) || y.endsWith(x));
    }

    private static String tail(String s, int n) {
        return s.length() <= n ? s : s.substring(s.length() - n);
    }

    /** The date format the app's User.getBenefitTier parses (its SSSSSS reads the digits as ms). */
    static String timestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000000Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
