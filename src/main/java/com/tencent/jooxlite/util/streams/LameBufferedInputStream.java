/*
 * A BufferedInputStream whose bulk reads add an offset to every byte modulo 256. setOffset must
 * run before the first bulk read, and forceSkip moves ahead a set number of bytes even when skip
 * stalls.
 */
package com.tencent.jooxlite.util.streams;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class LameBufferedInputStream extends BufferedInputStream {
    private static final String TAG = "LameBufferedInputStream";
    private Integer offset;

    public LameBufferedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public LameBufferedInputStream(InputStream inputStream, int size) {
        super(inputStream, size);
    }

    @Override
    public int available() throws IOException {
        return super.available();
    }

    /**
     * When skip returns 0, one byte is read to tell a stall from end of stream. End of stream
     * throws EOFException; otherwise the byte counts as skipped, so a normal return equals count.
     */
    public long forceSkip(long count) throws IOException {
        long skipped = 0;
        while (skipped < count) {
            long skip = skip(count - skipped);
            if (skip == 0) {
                if (read() == -1) {
                    throw new EOFException();
                } else {
                    skip = 1;
                }
            }
            skipped += skip;
        }
        return skipped;
    }

    // Shifts every byte read by the configured offset.
    @Override
    public synchronized int read(byte[] buffer, int off, int len) throws IOException {
        // At end of stream read is -1, so the loop leaves the buffer untouched.
        int read = super.read(buffer, off, len);
        for (int i = 0; i < read; i++) {
            int index = i + off;
            int value = buffer[index] & 255;
            int intValue = offset.intValue();
            buffer[index] = (byte) ((value + intValue) % 256);
        }
        return read;
    }

    /**
     * Storing 256 minus num makes read subtract num: with num 3 the offset is 253, so a byte 5
     * becomes (5 + 253) % 256 = 2.
     */
    public void setOffset(Integer num) {
        offset = 256 - num;
    }
}
