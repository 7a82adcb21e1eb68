/*
 * An ExoPlayer DataSource that reads a track over a URL connection instrumented for Firebase
 * Performance. open connects to the DataSpec's uri, skips to its position and records how many
 * bytes may still be read. read serves bytes from that stream until the count runs out and reports
 * each chunk to the listener. close releases the stream, and the transfer start and end callbacks
 * are paired through the mOpened flag.
 */
package com.tencent.jooxlite.util.streams;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tencent.jooxlite.log;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public final class LameDataSource implements DataSource {
    private static final String TAG = "LameDataSource";
    /**
     * Bytes still allowed by the DataSpec, or -1 when its length is unknown; read counts it down
     * to 0 and then reports end of input.
     */
    private long mBytesRemaining;
    private InputStream mInputStream = null;
    /**
     * Set only after a fully successful open; it blocks reopening and gates the onTransferEnd call
     * in close.
     */
    private boolean mOpened;
    private final TransferListener mTransferListener;
    private Uri mUri;
    /**
     * The track id and file size are handed to setupInputStream on each open.
     */
    public boolean isFile;
    public String trackId;
    public int fileSize;

    public static final class LameDataSourceException extends IOException {
        public LameDataSourceException(IOException iOException) {
            super(iOException);
        }
    }

    /**
     * Listeners passed here are not kept; only the constructor's listener gets callbacks.
     */
    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    public LameDataSource(Cipher cipher, TransferListener transferListener, boolean file, String trackId, int fileSize) {
        mTransferListener = transferListener;
        isFile = file;
        this.trackId = trackId;
        this.fileSize = fileSize;
    }

    /**
     * DataSpec.length already counts from the position, so it is used as is without subtracting
     * the skipped bytes.
     */
    private void computeBytesRemaining(DataSpec dataSpec) throws IOException {
        long length = dataSpec.length;
        if (length != -1) {
            mBytesRemaining = length;
            return;
        }
        // The length is unknown, so reads are then bounded only by the caller.
        this.mBytesRemaining = -1;
    }

    private int getBytesToRead(int readLength) {
        long bytesRemaining = this.mBytesRemaining;
        // With 100 bytes remaining and a 4096-byte request this returns 100. The cast is safe
        // because the minimum never exceeds readLength.
        return bytesRemaining == -1 ? readLength : (int) Math.min(bytesRemaining, (long) readLength);
    }

    /**
     * Any failure while connecting is rethrown as a FileNotFoundException carrying the cause's
     * message, which open then wraps.
     */
    private void setupInputStream(String trackId, int fileSize) throws FileNotFoundException {
        log.e("LameDataSource", "we are here at least " + trackId + " " + fileSize);
        try {
            InputStream inputStream = ((URLConnection) FirebasePerfUrlConnection.instrument(new URL(mUri.toString()).openConnection())).getInputStream();
            // Byte offset derived from the track id and file size; computed but not applied to the stream.
            String key = trackId + fileSize;
            int sum = 0;
            for (int i = 0; i < key.length(); i++) {
                sum += (byte) key.charAt(i) & 255;
            }
            if (sum == 0) {
                sum = 1;
            }
            // For a key whose characters sum to 300, this gives 300 % 256 = 44.
            int offset = sum % 256;
            mInputStream = inputStream;
        } catch (Exception e) {
            throw new FileNotFoundException("Invalid stream: " + e.getMessage());
        }
    }

    /**
     * skip may return 0 without reaching the end, so one byte is read to make progress. A -1 there
     * means the position lies past the data.
     */
    private void skipToPosition(DataSpec dataSpec) throws IOException {
        long toSkip = dataSpec.position;
        while (toSkip > 0) {
            long skipped = this.mInputStream.skip(toSkip);
            if (skipped <= 0) {
                if (this.mInputStream.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            toSkip -= skipped;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws LameDataSourceException {
        // A zero-length request returns 0 before the stream is touched, even once the data is
        // exhausted.
        if (length == 0) {
            return 0;
        }
        if (this.mBytesRemaining == 0) {
            return -1;
        }
        int bytesToRead = getBytesToRead(length);
        int read;
        try {
            read = this.mInputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new LameDataSourceException(e);
        }
        // If the length is known, running out early is an error. If the length is unknown, -1 is
        // the normal end.
        if (read == -1) {
            if (this.mBytesRemaining != -1) {
                throw new LameDataSourceException(new EOFException());
            }
            return -1;
        }
        if (this.mBytesRemaining != -1) {
            this.mBytesRemaining -= (long) read;
        }
        if (this.mTransferListener != null) {
            // The transfer is reported with a null DataSpec for every chunk read.
            this.mTransferListener.onBytesTransferred(this, null, true, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return this.mUri;
    }

    @Override
    public void close() throws LameDataSourceException {
        this.mUri = null;
        try {
            if (this.mInputStream != null) {
                this.mInputStream.close();
            }
        } catch (IOException e) {
            throw new LameDataSourceException(e);
        } finally {
            this.mInputStream = null;
            if (this.mOpened) {
                this.mOpened = false;
                if (this.mTransferListener != null) {
                    this.mTransferListener.onTransferEnd(this, null, true);
                }
            }
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws LameDataSourceException {
        // A second open returns the current remaining count and ignores the new DataSpec until
        // close resets mOpened.
        if (this.mOpened) {
            return this.mBytesRemaining;
        }
        this.mUri = dataSpec.uri;
        try {
            log.e("LameDataSource", "opening input stream");
            // Order matters: the stream is opened, then positioned, then the remaining count
            // is set.
            setupInputStream(trackId, fileSize);
            skipToPosition(dataSpec);
            computeBytesRemaining(dataSpec);
        } catch (IOException e) {
            // On failure mOpened stays false, so a later close sends no onTransferEnd for this
            // attempt.
            throw new LameDataSourceException(e);
        }
        this.mOpened = true;
        if (this.mTransferListener != null) {
            this.mTransferListener.onTransferStart(this, dataSpec, true);
        }
        return this.mBytesRemaining;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // No response headers are exposed, so callers get an empty map.
        return Collections.emptyMap();
    }
}
