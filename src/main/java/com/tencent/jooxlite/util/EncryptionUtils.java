package com.tencent.jooxlite.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The audio cipher. Cached and downloaded songs are stored through it, and remote audio is
 * decrypted through it when MediaPlayerManager.decryptRemoteSource is set.
 *
 * Construction: digest = SHA-256 of the song id as UTF-8; key = digest bytes 0..15 (AES-128);
 * IV (initial counter block) = digest bytes 16..31; transformation "AES/CTR/NoPadding".
 * The same id always gives the same key stream, so encryption and decryption are the same
 * operation, the cipher text is exactly as long as the audio, and a reader that skips n bytes
 * of cipher text stays aligned as long as it also runs the cipher over those n bytes.
 * Anything that serves audio to the app (for example a test server) encrypts with this class.
 */
public class EncryptionUtils {
    public static final String TRANSFORMATION = "AES/CTR/NoPadding";

    /**
     * @param songId the track id the audio belongs to
     * @param mode   Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @return a new cipher positioned at byte 0 of the audio
     */
    public static Cipher createCipher(String songId, int mode) throws GeneralSecurityException {
        if (songId == null) {
            throw new GeneralSecurityException("No song id for the cipher");
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(songId.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, iv);
        return cipher;
    }
}
