/*
 * Builds the stream chain for cached and remote audio from one mutable setting, the encryption
 * key. Each open reads the key at that moment, so enableEncryption or disableEncryption must come
 * before the stream is opened, and streams already open keep the cipher they were given.
 */
package com.tencent.jooxlite.service.helpers;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.EncryptionUtils;
import com.tencent.jooxlite.util.streams.LameBufferedInputStream;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

/**
 * Opens the streams audio goes through on its way in and out of the cache. With encryption
 * enabled each stream runs through a fresh EncryptionUtils cipher keyed on the track id, so
 * cached and downloaded files are stored encrypted and read back decrypted; with it disabled the
 * bytes pass unchanged. Remote audio additionally comes with every byte raised by a per-track
 * offset (the checksum), which is taken off before any decryption.
 */
public class StreamSelector {

    private static final String TAG = "StreamSelector";

    /**
     * Track id the cipher is keyed on; null while encryption is disabled.
     */
    private String encryptionKey;

    public void enableEncryption(String key) {
        encryptionKey = key;
    }

    public void disableEncryption() {
        encryptionKey = null;
    }

    /**
     * Reads a cached file, decrypting it when encryption is enabled.
     */
    public InputStream getInputStream(String path) throws IOException {
        if (encryptionKey == null) {
            return new FileInputStream(path);
        }
        // A new Cipher per stream, because a Cipher carries state through the data it processes
        // and cannot be shared between two streams.
        Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
        return new CipherInputStream(new FileInputStream(path), cipher);
    }

    /**
     * Reads remote audio: takes the per-track offset (checksum) off every byte, then decrypts
     * when encryption is enabled.
     */
    public InputStream getInputStream(InputStream in, int bufferSize, int checksum) throws IOException {
        LameBufferedInputStream buffered = new LameBufferedInputStream(in, bufferSize);
        buffered.setOffset(checksum);
        // The buffer wraps the raw input and the cipher wraps the buffer; swapping them would
        // decrypt bytes that still carry the offset.
        return encryptionKey == null ? buffered : new CipherInputStream(buffered, createCipher(Cipher.DECRYPT_MODE));
    }

    /**
     * No copy is written when the audio already comes from the cache.
     *
     * @return null
     */
    public OutputStream getOutputStream() {
        return null;
    }

    /**
     * Writes a cache file, encrypting it when encryption is enabled.
     */
    public OutputStream getOutputStream(String path) throws IOException {
        if (encryptionKey == null) {
            return new FileOutputStream(path);
        }
        Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
        return new CipherOutputStream(new FileOutputStream(path), cipher);
    }

    private Cipher createCipher(int mode) throws IOException {
        try {
            return EncryptionUtils.createCipher(encryptionKey, mode);
        } catch (GeneralSecurityException e) {
            log.e(TAG, "createCipher: " + e.getMessage());
            // Security failures are rethrown as IOException with the original as cause, so callers
            // of the stream methods handle a single exception type.
            throw new IOException("No cipher for track " + encryptionKey, e);
        }
    }
}
