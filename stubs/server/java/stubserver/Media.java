// Stand-in for the app's API server: the media it serves, made in memory at start (a short sine
// tone as WAV, served per track in the app's remote audio format, and tiny solid-colour PNG images).
package stubserver;

import com.tencent.jooxlite.util.EncryptionUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

final class Media {
    static final int SAMPLE_RATE = 44100;
    static final int SECONDS = 2;

    private final byte[] tone = wav(SECONDS, SAMPLE_RATE, 440.0);
    private final Map<String, byte[]> served = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    /**
     * A track's audio file as the app reads it remotely (StreamProxy, AudioCacheTask,
     * LameHttpDataSource): the tone, encrypted with the track's cipher unless the track says it is
     * not (sourcedFromLabel = Integer.MAX_VALUE), then every byte raised by the track's offset.
     */
    byte[] audio(String trackId, boolean encrypt) {
        return served.computeIfAbsent(trackId + (encrypt ? "#encrypted" : "#plain"), k -> {
            byte[] bytes = encrypt ? encrypt(trackId, tone) : tone.clone();
            int offset = streamOffset(trackId, bytes.length);
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (bytes[i] + offset);
            return bytes;
        });
    }

    /**
     * The offset the app takes off each byte of remote audio: the sum of the low 8 bits of the
     * characters of track id + file size (the size the files answer gives), 0 taken as 1, mod 256.
     */
    static int streamOffset(String trackId, int fileSize) {
        String key = trackId + fileSize;
        int sum = 0;
        for (int i = 0; i < key.length(); i++) sum += (byte) key.charAt(i) & 0xff;
        return (sum == 0 ? 1 : sum) % 256;
    }

    /** The one call into the app: the cipher its StreamSelector / data sources decrypt with. */
    static byte[] encrypt(String trackId, byte[] plain) {
        try {
            return EncryptionUtils.createCipher(trackId, Cipher.ENCRYPT_MODE).doFinal(plain);
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt track " + trackId, e);
        }
    }

    byte[] png(String name, int size) {
        int side = Math.max(1, Math.min(size, 640));
        return images.computeIfAbsent(name + "@" + side, k -> png(side, side, 0x404040 | (name.hashCode() & 0xbfbfbf)));
    }

    /** 16-bit mono PCM WAV with a short fade in and out. */
    static byte[] wav(int seconds, int rate, double frequency) {
        int samples = seconds * rate;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        b.putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        double fade = rate * 0.02;
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / fade);
            b.putShort((short) Math.round(Math.sin(2 * Math.PI * frequency * i / rate) * 0.5 * 32767 * envelope));
        }
        return b.array();
    }

    /** A solid-colour 8-bit RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int y = 0; y < height; y++) {
            deflater.setInput(row);
            while (!deflater.needsInput()) idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.finish();
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height);
            header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", header.array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
