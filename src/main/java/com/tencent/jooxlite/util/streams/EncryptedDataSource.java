/*
 * Implements the player's DataSource over a stream that is opened from its start, optionally
 * wrapped in a cipher, and fast-forwarded to the requested position. open resets the shared
 * cipher, calls openUpstream, which subclasses override to wrap the raw bytes, and openConnection.
 * It then skips ahead and fixes how many bytes are owed; read counts down mBytesRemaining while
 * advancing mReadPosition, and close ends the transfer. Every successful open is matched by one
 * onTransferStart and, at close, one onTransferEnd to the registered listeners. Failures of any
 * step reach the caller as EncryptedDataSourceException.
 */
package com.tencent.jooxlite.util.streams;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tencent.jooxlite.log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Serves audio stored with EncryptionUtils to the player: a local file (file true) or a URL,
 * decrypted through the given cipher. A null cipher passes the bytes through unchanged.
 * The cipher text is as long as the audio, so positions and lengths are the same on both sides.
 * To start at a position the stream is read from the start and the bytes before the position
 * are decrypted and dropped, which keeps the cipher in step.
 */
public class EncryptedDataSource implements DataSource {
    private static final String TAG = "EncryptedDataSource";
    /**
     * Chunk size for skipToPosition; a buffer of this size is allocated on every open.
     */
    private static final int SKIP_BUFFER_SIZE = 16384;
    /**
     * Shared by every open of this instance, so each open must reset it before reading from byte
     * 0.
     */
    private final Cipher mCipher;
    private final List<TransferListener> mTransferListeners = new ArrayList<>(1);
    private InputStream mInputStream = null;
    private DataSpec mDataSpec;
    private Uri mUri;
    /**
     * True between a successful open and close; it guards the reopen shortcut and makes
     * onTransferEnd fire once per open.
     */
    private boolean mOpened;
    /**
     * Bytes still owed for the open spec, or C.LENGTH_UNSET when unknown.
     */
    private long mBytesRemaining;
    /**
     * Position in the audio of the next byte read.
     */
    private long mReadPosition;
    /**
     * Length of the whole upstream, or C.LENGTH_UNSET when unknown. Set by openUpstream.
     */
    protected long mUpstreamLength = C.LENGTH_UNSET;
    public boolean isFile;
    public String trackId;
    /**
     * trackId and fileSize are not read in this class; subclasses use them, as LameHttpDataSource
     * does for its stream offset.
     */
    public int fileSize;

    /**
     * All failures take this type because open, read and close declare only it.
     */
    public static final class EncryptedDataSourceException extends IOException {
        public EncryptedDataSourceException(IOException iOException) {
            super(iOException);
        }

        public EncryptedDataSourceException(String message) {
            super(message);
        }
    }

    public EncryptedDataSource(Cipher cipher, TransferListener transferListener, boolean file, String trackId, int fileSize) {
        mCipher = cipher;
        if (transferListener != null) {
            mTransferListeners.add(transferListener);
        }
        isFile = file;
        this.trackId = trackId;
        this.fileSize = fileSize;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // Null and already-registered listeners are ignored, so each listener hears each event
        // once.
        if (transferListener != null && !mTransferListeners.contains(transferListener)) {
            mTransferListeners.add(transferListener);
        }
    }

    /**
     * A second open without close at the position already reached keeps the current stream and
     * returns the remaining count, so a source opened ahead of the player can be handed to it.
     * Any other position closes the stream and opens it again.
     */
    @Override
    public long open(DataSpec dataSpec) throws EncryptedDataSourceException {
        if (mOpened) {
            if (dataSpec.position == mReadPosition) {
                // mDataSpec stays from the first open and no new onTransferStart fires. Example:
                // opened at 0 with 1000 bytes read, an open at 1000 returns the remaining count
                // without reconnecting.
                return mBytesRemaining;
            }
            // close reports onTransferEnd for the old spec before the new one starts.
            close();
        }
        mDataSpec = dataSpec;
        mUri = dataSpec.uri;
        try {
            log.d(TAG, "opening " + (isFile ? "file " : "url ") + mUri + " at " + dataSpec.position);
            // The cipher goes back to its start before any bytes flow, matching the new upstream,
            // which also starts at byte 0.
            resetCipher();
            // Cleared so that a length left from an earlier open is not used when this upstream
            // reports none.
            mUpstreamLength = C.LENGTH_UNSET;
            InputStream upstream = openUpstream(dataSpec);
            mInputStream = mCipher == null ? upstream : new CipherInputStream(upstream, mCipher);
            mReadPosition = 0;
            // Example: position 40000 reads and drops 16384, 16384, then 7232 decrypted bytes.
            skipToPosition(dataSpec.position);
            // Must follow openUpstream, which sets the mUpstreamLength this uses.
            computeBytesRemaining(dataSpec);
        } catch (IOException e) {
            // closeQuietly leaves mOpened false and sends no onTransferEnd, since no start was
            // reported, and an error from closing cannot replace the first one.
            closeQuietly();
            throw e instanceof EncryptedDataSourceException ? (EncryptedDataSourceException) e : new EncryptedDataSourceException(e);
        }
        mOpened = true;
        for (TransferListener listener : mTransferListeners) {
            // The third argument is the network flag, true only for URL sources.
            listener.onTransferStart(this, dataSpec, !isFile);
        }
        return mBytesRemaining;
    }

    /**
     * Opens the raw (still encrypted) bytes from their start and records mUpstreamLength when it
     * is known. Subclasses may wrap the stream.
     */
    protected InputStream openUpstream(DataSpec dataSpec) throws IOException {
        if (isFile) {
            String path = dataSpec.uri.getPath();
            if (path == null) {
                throw new EncryptedDataSourceException("No file path in " + dataSpec.uri);
            }
            File file = new File(path);
            InputStream inputStream = new FileInputStream(file);
            mUpstreamLength = file.length();
            return inputStream;
        }
        // No Range header is sent, so the body always starts at byte 0 and Content-Length covers
        // the whole resource.
        URLConnection connection = openConnection(new URL(dataSpec.uri.toString()));
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            // Only HTTP connections have a status; any status outside 200 to 299 disconnects and
            // fails the open.
            if (code < 200 || code > 299) {
                ((HttpURLConnection) connection).disconnect();
                throw new EncryptedDataSourceException("Response code " + code + " for " + dataSpec.uri);
            }
        }
        InputStream inputStream = connection.getInputStream();
        String contentLength = connection.getHeaderField("Content-Length");
        // A missing or non-numeric header leaves the length unknown.
        if (contentLength != null) {
            try {
                mUpstreamLength = Long.parseLong(contentLength.trim());
            } catch (NumberFormatException e) {
                mUpstreamLength = C.LENGTH_UNSET;
            }
        }
        return inputStream;
    }

    /**
     * Opens the connection for a remote source. Subclasses may add request properties.
     */
    protected URLConnection openConnection(URL url) throws IOException {
        // Firebase Performance's instrument call wraps the platform connection and the result is
        // cast back, so subclasses get the instrumented connection.
        return (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
    }

    /**
     * The cipher is reused for every open. doFinal puts it back to its initial state, i.e. the
     * start of the audio.
     */
    private void resetCipher() throws EncryptedDataSourceException {
        if (mCipher == null) {
            return;
        }
        try {
            // Its output is discarded; only the reset matters.
            mCipher.doFinal();
        } catch (GeneralSecurityException e) {
            throw new EncryptedDataSourceException("Cipher reset failed: " + e.getMessage());
        }
    }

    private void skipToPosition(long position) throws IOException {
        byte[] skipBuffer = new byte[SKIP_BUFFER_SIZE];
        // read may return fewer bytes than asked, so the loop goes by mReadPosition and not by
        // call count.
        while (mReadPosition < position) {
            // The int cast cannot overflow because the value is at most SKIP_BUFFER_SIZE.
            int toRead = (int) Math.min(skipBuffer.length, position - mReadPosition);
            int read = mInputStream.read(skipBuffer, 0, toRead);
            if (read == -1) {
                // A position past the end of the stream fails the open.
                throw new EOFException();
            }
            mReadPosition += read;
        }
    }

    private void computeBytesRemaining(DataSpec dataSpec) {
        // An explicit spec length wins; otherwise the remaining count comes from the upstream
        // length. Example: upstream 5000 and position 1200 give 3800, and an unknown upstream
        // leaves it unset.
        if (dataSpec.length != C.LENGTH_UNSET) {
            mBytesRemaining = dataSpec.length;
        } else if (mUpstreamLength != C.LENGTH_UNSET) {
            mBytesRemaining = Math.max(0, mUpstreamLength - dataSpec.position);
        } else {
            mBytesRemaining = C.LENGTH_UNSET;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws EncryptedDataSourceException {
        // A zero-length request returns 0 without touching the stream, as DataSource requires.
        if (length == 0) {
            return 0;
        }
        if (mBytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Clamped to what is owed so the spec's end is never passed. Example: 100 remaining and
        // length 4096 asks for 100. The int cast holds because the result is at most length.
        int bytesToRead = mBytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(mBytesRemaining, length);
        int read;
        try {
            read = mInputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new EncryptedDataSourceException(e);
        }
        if (read == -1) {
            // A known length means the stream ended early.
            if (mBytesRemaining != C.LENGTH_UNSET) {
                throw new EncryptedDataSourceException(new EOFException());
            }
            return C.RESULT_END_OF_INPUT;
        }
        // Kept in step for the reopen shortcut in open.
        mReadPosition += read;
        if (mBytesRemaining != C.LENGTH_UNSET) {
            mBytesRemaining -= read;
        }
        for (TransferListener listener : mTransferListeners) {
            listener.onBytesTransferred(this, mDataSpec, !isFile, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public void close() throws EncryptedDataSourceException {
        // getUri returns null from here on.
        mUri = null;
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException e) {
            throw new EncryptedDataSourceException(e);
        } finally {
            mInputStream = null;
            if (mOpened) {
                mOpened = false;
                for (TransferListener listener : mTransferListeners) {
                    listener.onTransferEnd(this, mDataSpec, !isFile);
                }
            }
        }
    }

    private void closeQuietly() {
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException ignored) {
            // already failing
        }
        // Leaves mOpened and the listeners untouched; open calls it when it fails.
        mInputStream = null;
    }
}
