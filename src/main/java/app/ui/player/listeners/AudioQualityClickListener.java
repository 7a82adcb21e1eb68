/*
 * Click handler for one option in the audio quality drawer. It reads the chosen quality from the
 * clicked view's tag and reports it to the adapter. It then logs a CHANGE_SONG_QUALITY event built
 * from the adapter, the new quality and the quality given at construction.
 */
package app.ui.player.listeners;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.player.AudioQualityDrawerFragment;
import com.tencent.jooxlite.ui.player.AudioQualitySelection;

public final class AudioQualityClickListener implements View.OnClickListener {

    public final AudioQualityDrawerFragment.AudioQualityDrawerAdapter adapter;

    /**
     * Quality supplied when the listener was built; it is only placed in the logged selection and
     * does not decide which quality gets picked.
     */
    public final String quality;

    public AudioQualityClickListener(
        AudioQualityDrawerFragment.AudioQualityDrawerAdapter audioQualityDrawerAdapter,
        String q
    ) {
        adapter = audioQualityDrawerAdapter;
        quality = q;
    }

    @Override
    public void onClick(View v) {
        // The tag decides the selection, so each option view must carry its quality string as its
        // tag.
        String thisQuality = (String)v.getTag();
        adapter.audioQualityClicked(thisQuality);
        // Any Exception or Error from event logging is caught and logged, so a logging failure
        // cannot escape after the adapter has already applied the choice.
        try {
            EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.CHANGE_SONG_QUALITY,
                new AudioQualitySelection(adapter, thisQuality, quality)
            ));
        } catch (Exception e) {
            log.e(
                "AudioQualityDrawerAdapter",
                "Exception logging quality chg. " + e.getMessage()
            );
        } catch (Error e) {
            log.e("AudioQualityDrawerAdapter", "Error logging quality chg. " + e.getMessage());
        }
    }
}
