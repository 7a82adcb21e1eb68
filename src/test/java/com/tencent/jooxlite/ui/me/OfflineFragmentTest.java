package com.tencent.jooxlite.ui.me;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.tencent.jooxlite.AppLauncher;
import com.tencent.jooxlite.PlaybackSupport;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.NetworkUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OfflineFragmentTest {
    private static final Duration WAIT = Duration.ofSeconds(40);
    private final PlaybackSupport app = new PlaybackSupport();

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void explore() throws Exception {
        PlaybackSupport.network(true);
        PlaybackSupport.signIn(true);
        app.startMain();
        app.open(PlaylistViewFragment.class.getName(), "pl3", "playlist").getView().findViewById(R.id.download_container).performClick();
        assertTrue(app.runUntil(() -> CachedTrackFactory.getInstance().getAll().size() == 3
                && CachedTrackFactory.getInstance().getAll().stream().allMatch(t -> t.getProgress() == 100), WAIT));
        ShadowLog.stream = System.out;
        System.out.println("=== ACCOUNT");
        CompoundButton offline = app.open(AccountFragment.class.getName(), null, null).getView().findViewById(R.id.subs_data_saver);
        offline.setPressed(true);
        offline.performClick();
        app.run(Duration.ofSeconds(1));
        System.out.println("=== OFFLINE " + NetworkUtils.isOffline(app.main.get()));
        View page = app.open(OfflineFragment.class.getName(), null, null).getView();
        app.run(Duration.ofSeconds(5));
        AppLauncher.printScreen(app.main.get().getWindow().getDecorView(), "  ", System.out);
    }
}
