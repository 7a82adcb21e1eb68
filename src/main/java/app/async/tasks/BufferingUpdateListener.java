/*
 * Forwards MediaPlayer buffering progress into the manager's public buffered field and logs it;
 * percent is the value MediaPlayer reports, from 0 to 100.
 */
package app.async.tasks;

import android.media.MediaPlayer;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.MediaPlayerManager;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public final MediaPlayerManager manager;

    public BufferingUpdateListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        manager.buffered = percent;
        log.d("MediaPlayerManager", "buffering..." + percent);
    }
}
