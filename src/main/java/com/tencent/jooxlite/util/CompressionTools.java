package com.tencent.jooxlite.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for request bodies sent with "Content-Encoding: gzip" (the NDJSON log uploads).
 */
public class CompressionTools {

    public static byte[] getCompressed(byte[] data) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(Math.max(32, data.length / 2));
        try (GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream)) {
            gzipStream.write(data);
        }
        return byteStream.toByteArray();
    }
}
