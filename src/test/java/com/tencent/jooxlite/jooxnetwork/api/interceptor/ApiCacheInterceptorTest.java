/*
 * Tests offline mode and the API cache. Each test drives the app through a PlaybackSupport
 * instance, which holds the running main activity, against the shared music API server. The first
 * test opens playlist pl3 online to fill the cache, switches offline, restarts the app and opens
 * pl3 again. It compares the server's received-request count before and after to prove the page
 * came from the cache, then shows that an unseen playlist leads to the offline page without a
 * request. The second test starts the data-limit dialog directly and checks what its offline
 * button stores and returns.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.ui.network.DataLimitDialogActivity;
import com.tencent.jooxlite.ui.network.OfflinePage;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.NetworkUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.MusicApiServer;

/** Offline mode and the API cache: pages seen before are served from api_cache, others end offline. */
@RunWith(RobolectricTestRunner.class)
public class ApiCacheInterceptorTest {
    /**
     * A new helper is created for each test, and tearDown stops it so the next test starts with no
     * running app.
     */
    private final PlaybackSupport app = new PlaybackSupport();
    private final MusicApiServer server = TestJooxLiteApplication.server;

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void inOfflineModeAPageSeenBeforeComesFromTheCacheAndANewOneEndsOffline() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        app.startMain();
        // This first open happens while online, so the pl3 response is fetched and cached for the
        // offline reopen below.
        app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist");

        CompoundButton offline = app.goOffline();
        assertTrue(offline.isChecked());
        // The switch state and NetworkUtils must agree, and that state has to survive the restart
        // below.
        assertTrue(NetworkUtils.isOffline(app.main.get()));

        app.kill(); // the app is started again, still in offline mode
        app.startMain();
        // mark is the number of requests the server has seen so far; an unchanged count after the
        // reopen shows nothing went out.
        int mark = server.received().size();
        View page = app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView();
        assertEquals("Chill Evening", ((TextView) page.findViewById(R.id.nav_bar_heading)).getText().toString());
        // The heading and the three rows both come from the cached response.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.search_song_rv)).getAdapter().getItemCount());
        assertEquals(mark, server.received().size());

        app.open(PlaylistViewFragment.class.getName(), "pl1", "playlist");
        Fragment offlinePage = app.main.get().getSupportFragmentManager().findFragmentByTag(OfflinePage.class.getName());
        // The offline page is looked up by its class-name tag and must be both attached and
        // visible.
        assertTrue("the offline page", offlinePage != null && offlinePage.isVisible());
        // No request for pl1 reached the server, so the offline page came from the cache miss and
        // not from a failed fetch.
        assertTrue(server.received("playlists/pl1").isEmpty());
    }

    @Test
    public void theDataLimitDialogTurnsOfflineModeOn() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(false);
        // as NetworkStatsHistoryService starts it when the limit is reached
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataLimitDialogActivity.class).putExtra(DataLimitDialogActivity.EXTRA_LIMIT_TYPE, 100);
        // setup() runs create, start and resume, so the dialog's button is laid out and clickable.
        ActivityController<DataLimitDialogActivity> dialog = Robolectric.buildActivity(DataLimitDialogActivity.class, intent).setup();

        dialog.get().findViewById(R.id.btnOffline).performClick();

        assertTrue(dialog.get().isFinishing());
        assertTrue(NetworkUtils.isOffline(dialog.get()));
        // The button stores 200 under "OVER_DATA_LIMIT"; the default of 0 makes a missing key fail
        // the check.
        assertEquals(200, JooxLiteApplication.getSharedPreferences().getInt("OVER_DATA_LIMIT", 0));
        // The dialog reports RESULT_OK to its caller as it finishes.
        assertEquals(DataLimitDialogActivity.RESULT_OK, shadowOf(dialog.get()).getResultCode());
    }
}
