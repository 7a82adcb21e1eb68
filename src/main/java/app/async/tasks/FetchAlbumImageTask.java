/*
 * Runs an album-image fetch as a Runnable. It reads arg1 and arg2 from the stored Message and
 * passes them, in that order, to msgFetchImageAlbum on the PlaylistManager held by the incoming
 * handler.
 */
package app.async.tasks;

import android.os.Message;

import com.tencent.jooxlite.manager.PlaylistManager;

public final class FetchAlbumImageTask implements Runnable {
    public final PlaylistManager.IncomingHandler handler;
    public final Message message;

    @Override
    public final void run() {
        PlaylistManager.IncomingHandler incomingHandler = this.handler;
        Message msg = this.message;
        incomingHandler.playlistManager.msgFetchImageAlbum(msg.arg1, msg.arg2);
    }

    public FetchAlbumImageTask(PlaylistManager.IncomingHandler incomingHandler, Message message) {
        this.handler = incomingHandler;
        this.message = message;
    }
}
