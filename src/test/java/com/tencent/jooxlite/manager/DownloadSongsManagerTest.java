/*
 * Tests song downloads. Each test sets the network type and a free or VIP sign-in through
 * PlaybackSupport, starts MainActivity and opens playlist pl3. It then starts downloads from the
 * page, a song-selection screen or a song's drawer. Downloads finish on background threads, so the
 * tests poll with runUntil for at most WAIT, reading cached_track rows through CachedTrackFactory.
 * completed() is the shared check: a row exists at medium quality, reports progress 100, and its
 * file is on disk. Server request logs, compared with a mark taken before the action, show which
 * audio was or was not fetched.
 */
package com.tencent.jooxlite.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.CachedTrack;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.search.SongDrawerFragment;
import com.tencent.jooxlite.ui.settings.SettingsClearData;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;
import com.tencent.jooxlite.util.EncryptionUtils;
import com.tencent.jooxlite.util.HashUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MusicApiServer;

/** Downloads through AppService and DownloadSongsManager, AudioCacheTask and cached_track. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSongsManagerTest {
    /**
     * runUntil returns false once this much run time has passed, so assertTrue fails the test
     * instead of letting it hang.
     */
    private static final Duration WAIT = Duration.ofSeconds(40);
    private final PlaybackSupport app = new PlaybackSupport();
    private final MusicApiServer server = TestJooxLiteApplication.server;

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * pl3 lists t5, t4 and t10, in that order; the tests use row indexes in that order.
     */
    private View openChillEvening() throws Exception {
        return app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView();
    }

    @Test
    public void anUnpaidUserGetsTheVipDialogAndNothingIsFetched() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        // Only requests after this mark are checked, because signing in and starting the app
        // already reached the server.
        int mark = server.received().size();

        openChillEvening().findViewById(R.id.download_container).performClick();
        // Two seconds leave time for any download that was wrongly started to reach the server
        // before the checks.
        app.run(Duration.ofSeconds(2));

        assertEquals("Upgrade to VIP to download songs.", app.dialogMessage());
        for (MusicApiServer.Request r : server.received().subList(mark, server.received().size())) {
            // No request may target an audio path or a path ending in /files; the request's own
            // text is shown when one does.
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

        // The tap shows the progress bar (checked as the tap leaves it: the service's progress
        // messages come in their own time)
        page.findViewById(R.id.download_container).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.downloading_indicator).getVisibility());

        // Both conditions are needed because rows appear when songs are queued, before their data
        // arrives: three rows at 100 means all three finished.
        assertTrue(app.runUntil(() -> CachedTrackFactory.getInstance().getAll().size() == 3
                && CachedTrackFactory.getInstance().getAll().stream().allMatch(t -> t.getProgress() == 100), WAIT));
        String location = JooxLiteApplication.getSharedPreferences().getString("SETTINGS_MUSIC_LOCATION", null);
        for (String id : new String[] {"t5", "t4", "t10"}) {
            // The file name is the music location, then the hex form of the track id, then
            // "_medium.tmp", joined with no separator.
            File file = new File(location + HashUtils.stringToHexString(id) + "_medium.tmp");
            assertTrue(file + " saved", file.exists());
            CachedTrack row = CachedTrackFactory.getInstance().getByTrackIdAndQuality(id, "medium");
            assertEquals(file.getPath(), row.getCachedFilename());
            // stored with the track's own cipher: decrypted it is the WAV the server made
            byte[] plain = EncryptionUtils.createCipher(id, Cipher.DECRYPT_MODE).doFinal(Files.readAllBytes(file.toPath()));
            // The first four bytes of a WAV file are "RIFF"; the track id labels the failure.
            assertEquals(id, "RIFF", new String(Arrays.copyOf(plain, 4), StandardCharsets.US_ASCII));
        }
        // The page's label updates after the rows do, so it gets its own wait.
        assertTrue(app.runUntil(() -> ((TextView) page.findViewById(R.id.download_text)).getText().toString().equals("Downloaded"), WAIT));
    }

    @Test
    public void aSelectionDownloadsOnlyTheChosenSongs() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        openChillEvening().findViewById(R.id.select_container).performClick();
        // One second lets the selection screen open before it is looked up as the shown fragment.
        app.run(Duration.ofSeconds(1));
        View select = app.shown(SelectSongFragment.class.getName());

        // Row 1 is t4.
        app.tapRow(select.findViewById(R.id.select_songs_holder), 1, 0); // Lantern
        select.findViewById(R.id.download_button).performClick();

        assertTrue(app.runUntil(() -> completed("t4"), WAIT));
        // The extra two seconds give any song queued by mistake time to get a row before the count
        // is taken.
        app.run(Duration.ofSeconds(2));
        assertEquals(1, CachedTrackFactory.getInstance().getAll().size());
    }

    /**
     * On mobile data (not allowed in the settings) nothing is fetched; after the app is ended and
     * started again without a network, WiFi coming up resumes the held songs from cached_track.
     */
    @Test
    public void downloadsHeldOnMobileDataResumeOnWifiAfterARestart() throws Exception {
        // network(false) leaves the device on mobile data, which the settings do not allow for
        // downloads.
        PlaybackSupport.network(false);
        PlaybackSupport.signIn(true);
        app.startMain();
        // Only audio requests are counted, so metadata calls on restart do not disturb the
        // comparison.
        int mark = server.received("media/audio").size();
        openChillEvening().findViewById(R.id.download_container).performClick();
        app.run(Duration.ofSeconds(3));
        assertEquals(mark, server.received("media/audio").size());
        // Nothing is fetched, but all three songs are held as unfinished rows, and the restart
        // relies on these rows.
        assertEquals(3, CachedTrackFactory.getInstance().getUnfinished().size());

        app.kill();
        // The app starts again with no network at all, so nothing can resume during start-up.
        PlaybackSupport.offline();
        app.startMain();
        View page = openChillEvening();
        PlaybackSupport.network(true);
        // The test sends the connectivity broadcast itself after switching to WiFi, so the app's
        // receivers learn of the change.
        app.main.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(app.runUntil(() -> completed("t5") && completed("t4") && completed("t10"), WAIT));
        assertTrue(app.runUntil(() -> ((TextView) page.findViewById(R.id.download_text)).getText().toString().equals("Downloaded"), WAIT));
        // Exactly three more audio requests: each held song is fetched once when it resumes.
        assertEquals(mark + 3, server.received("media/audio").size());
    }

    @Test
    public void aSongDownloadedFromItsDrawerIsRemovedThereAndDownloadsAreClearedInSettings() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        RecyclerView list = openChillEvening().findViewById(R.id.search_song_rv);

        // Tapping the row's right-hand area opens the drawer for row 0, which is t5.
        app.tapRow(list, 0, R.id.song_right_layout);
        app.shown(SongDrawerFragment.class.getName()).findViewById(R.id.download_button_txt).performClick();
        assertTrue(app.runUntil(() -> completed("t5"), WAIT));
        // The path is saved now because the row is deleted with the download, and the file check
        // below still needs it.
        String file = CachedTrackFactory.getInstance().getByTrackIdAndQuality("t5", "medium").getCachedFilename();

        app.tapRow(list, 0, R.id.song_right_layout);
        TextView remove = app.shown(SongDrawerFragment.class.getName()).findViewById(R.id.download_button_txt);
        // For a song already downloaded, the drawer's download button becomes a remove button.
        assertEquals("Remove download", remove.getText().toString());
        remove.performClick();
        // Both the file and the row must go; either one left behind keeps the wait running until
        // it times out.
        assertTrue(app.runUntil(() -> !new File(file).exists() && CachedTrackFactory.getInstance().getAll().isEmpty(), WAIT));

        app.tapRow(list, 1, R.id.song_right_layout);
        app.shown(SongDrawerFragment.class.getName()).findViewById(R.id.download_button_txt).performClick();
        assertTrue(app.runUntil(() -> completed("t4"), WAIT));
        String second = CachedTrackFactory.getInstance().getByTrackIdAndQuality("t4", "medium").getCachedFilename();
        // Clearing offline songs from settings asks for confirmation in a dialog before anything
        // is deleted.
        app.open(SettingsClearData.class.getName(), null, null).getView().findViewById(R.id.offline_songs).performClick();
        app.shown("dialog").findViewById(R.id.btnOk).performClick();
        assertTrue(app.runUntil(() -> !new File(second).exists() && CachedTrackFactory.getInstance().getAll().isEmpty(), WAIT));
    }

    /**
     * A null row means the song has not been queued yet, which counts as not completed.
     */
    private static boolean completed(String trackId) {
        CachedTrack row = CachedTrackFactory.getInstance().getByTrackIdAndQuality(trackId, "medium");
        return row != null && row.getProgress() == 100 && new File(row.getCachedFilename()).exists();
    }
}
