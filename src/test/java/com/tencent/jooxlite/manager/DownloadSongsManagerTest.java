package com.tencent.jooxlite.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.EncryptionUtils;
import com.tencent.jooxlite.util.HashUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MusicApiServer;

/** Downloads through AppService and DownloadSongsManager, AudioCacheTask and cached_track. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSongsManagerTest {
    private static final Duration WAIT = Duration.ofSeconds(40);
    private final PlaybackSupport app = new PlaybackSupport();
    private final MusicApiServer server = TestJooxLiteApplication.server;

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private View openChillEvening() throws Exception {
        return app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView();
    }

    private static List<CachedTrack> completed() {
        return CachedTrackFactory.getInstance().getCompletedTracksById("t5");
    }

    @Test
    public void anUnpaidUserGetsTheVipDialogAndNothingIsFetched() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        int mark = server.received().size();

        openChillEvening().findViewById(R.id.download_container).performClick();
        app.run(Duration.ofSeconds(2));

        assertEquals("Upgrade to VIP to download songs.", app.dialogMessage());
        for (MusicApiServer.Request r : server.received().subList(mark, server.received().size())) {
            assertTrue(r.toString(), !r.path.startsWith("media/audio") && !r.path.endsWith("/files"));
        }
        assertTrue(CachedTrackFactory.getInstance().getAll().isEmpty());
    }

    @Test
    public void aVipUserDownloadsAPlaylistIntoTheMusicLocation() throws Exception {
        PlaybackSupport.network(true);
        String email = PlaybackSupport.signIn(true);
        app.startMain();
        View page = openChillEvening();

        page.findViewById(R.id.download_container).performClick();
        app.run(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, page.findViewById(R.id.downloading_indicator).getVisibility());

        assertTrue(app.runUntil(() -> CachedTrackFactory.getInstance().getAll().size() == 3
                && CachedTrackFactory.getInstance().getAll().stream().allMatch(t -> t.getProgress() == 100), WAIT));
        String location = JooxLiteApplication.getSharedPreferences().getString("SETTINGS_MUSIC_LOCATION", null);
        for (String id : new String[] {"t5", "t4", "t10"}) {
            File file = new File(location + HashUtils.stringToHexString(id) + "_medium.tmp");
            assertTrue(file + " saved", file.exists());
            CachedTrack row = CachedTrackFactory.getInstance().getByTrackIdAndQuality(id, "medium");
            assertEquals(file.getPath(), row.getCachedFilename());
            // stored with the track's own cipher: decrypted it is the WAV the server made
            byte[] plain = EncryptionUtils.createCipher(id, Cipher.DECRYPT_MODE).doFinal(Files.readAllBytes(file.toPath()));
            assertEquals(id, "RIFF", new String(Arrays.copyOf(plain, 4), StandardCharsets.US_ASCII));
        }
        assertTrue(app.runUntil(() -> ((TextView) page.findViewById(R.id.download_text)).getText().toString().equals("Downloaded"), WAIT));
    }
}
