/*
 * Orders SongObjects by last-played time. Each string is parsed with the supplied SimpleDateFormat
 * and the resulting Dates are compared, so ascending sorts put the oldest play first.
 */
package app.async.tasks;

import android.os.Messenger;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.PlaylistManager;
import com.tencent.jooxlite.model.SongObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public final class LastPlayedComparator implements Comparator {
    public final SimpleDateFormat dateFormat;

    @Override
    public final int compare(Object first, Object second) {
        SimpleDateFormat simpleDateFormat = this.dateFormat;
        SongObject songObject = (SongObject) first;
        SongObject otherSongObject = (SongObject) second;
        Messenger messenger = PlaylistManager.mServiceMessenger;
        String lastPlayed = songObject.getLastPlayed();
        String otherLastPlayed = otherSongObject.getLastPlayed();
        try {
            // Both strings are parsed on every comparison with one shared SimpleDateFormat, which
            // is not thread-safe. Concurrent sorts must not share a comparator.
            return simpleDateFormat.parse(lastPlayed).compareTo(simpleDateFormat.parse(otherLastPlayed));
        } catch (ParseException e) {
            log.e("PlaylistManager", "Error parsing listening-date: " + e.getMessage());
            // A failure returns -1 whichever side failed. If a cannot be parsed, both compare(a,
            // b) and compare(b, a) return -1.
            return -1;
        }
    }

    public LastPlayedComparator(SimpleDateFormat simpleDateFormat) {
        this.dateFormat = simpleDateFormat;
    }
}
