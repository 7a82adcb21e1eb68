/*
 * Narrows EncryptedDataSource to URL sources. It picks the cipher once from
 * MediaPlayerManager.decryptRemoteSource, sets the User-Agent on each connection, and wraps the
 * raw response in LameBufferedInputStream with the track's offset. The base class then puts the
 * cipher on top of that stream and does the skipping and counting.
 */
package com.tencent.jooxlite.util.streams;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.util.EncryptionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Plays a remote track straight from its URL, without the stream proxy. Remote audio comes with
 * every byte raised by a per-track offset (the sum of the characters of track id + file size,
 * a zero sum taken as 1, modulo 256), which LameBufferedInputStream takes off; when
 * MediaPlayerManager.decryptRemoteSource is set the result is then decrypted with the track's
 * EncryptionUtils cipher, as the stream proxy and the download task do.
 */
public class LameHttpDataSource extends EncryptedDataSource {
    private static final int BUFFER_SIZE = 32768;
    /**
     * Null keeps the connection's default User-Agent.
     */
    private final String userAgent;

    public LameHttpDataSource(String userAgent, String trackId, int fileSize) {
        // No listener is passed and isFile is false, so the base class always takes its URL path.
        super(remoteCipher(trackId), null, false, trackId, fileSize);
        this.userAgent = userAgent;
    }

    /**
     * The flag is read once at construction, so changing it later does not affect existing
     * instances. A cipher failure reaches the caller as IllegalStateException from the
     * constructor.
     */
    private static Cipher remoteCipher(String trackId) {
        if (!MediaPlayerManager.decryptRemoteSource) {
            return null;
        }
        try {
            return EncryptionUtils.createCipher(trackId, Cipher.DECRYPT_MODE);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No cipher for track " + trackId, e);
        }
    }

    /**
     * Sum of the low 8 bits of each character of track id + file size, modulo 256; a zero sum
     * counts as 1.
     */
    private static int streamOffset(String trackId, int fileSize) {
        // Example: track id a1 and file size 5 give key a15, whose bytes 97, 49 and 53 sum to 199,
        // so the offset is 199.
        String key = trackId + fileSize;
        int sum = 0;
        for (int i = 0; i < key.length(); i++) {
            sum += (byte) key.charAt(i) & 255;
        }
        if (sum == 0) {
            sum = 1;
        }
        return sum % 256;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        // Going through super keeps the base class's instrumented connection.
        URLConnection connection = super.openConnection(url);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    @Override
    protected InputStream openUpstream(DataSpec dataSpec) throws IOException {
        LameBufferedInputStream inputStream = new LameBufferedInputStream(super.openUpstream(dataSpec), BUFFER_SIZE);
        // Set before any read. The base class wraps this stream in the cipher, so the offset is
        // removed before decryption sees the bytes.
        inputStream.setOffset(streamOffset(trackId, fileSize));
        return inputStream;
    }
}
