/*
 * Tests the profile refresh. Each test signs in, starts MainActivity through BackgroundSupport,
 * and counts PUT requests to users/me on the shared server. nextRefresh advances the main looper's
 * clock by the remote-config profile_refresh_interval in seconds, which triggers the next
 * scheduled refresh. The tests change the server between refreshes: they make the user VIP, expire
 * sessions, or point api_base_url at an address that does not answer. The responses are handled
 * off the main thread, so results are polled with await for up to 10000 ms.
 */
package com.tencent.jooxlite.manager;

import static com.tencent.jooxlite.BackgroundSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.jooxlite.BackgroundSupport;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MusicApiServer;

/**
 * The profile refresh task MainActivity starts: PUT users/me every profile_refresh_interval
 * seconds keeps the stored tier up to date, and a 401 on it signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRefreshTest {
    private final MusicApiServer server = TestJooxLiteApplication.server;

    private MainActivity startMain() throws Exception {
        return BackgroundSupport.startMain(null).get();
    }

    private long puts() {
        // Only PUT requests are counted, so GET requests to users/me from sign-in and start-up do
        // not change the total.
        return server.received("users/me").stream().filter(r -> r.method.equals("PUT")).count();
    }

    private void nextRefresh() {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // within it. The interval is read on each call, so a changed config applies to the next
        // advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(RemoteConfigHelper.getLong("profile_refresh_interval")));
    }

    @Test
    public void theRefreshTakesTheNewTier() throws Exception {
        String email = BackgroundSupport.signIn();
        startMain();
        assertEquals(User.TIER_FREE, AuthManager.getInstance().getUserBenefitTier());
        long puts = puts();

        server.makeVip(email);
        nextRefresh();
        await("the VIP tier", () -> AuthManager.getInstance().getUserBenefitTier() == User.TIER_VIP, 10000);
        // A higher PUT count proves the new tier came from a refresh request.
        assertTrue(puts() > puts);
    }

    @Test
    public void anExpiredSessionSignsOut() throws Exception {
        BackgroundSupport.signIn();
        MainActivity activity = startMain();

        server.expireSessions();
        nextRefresh();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        await("the restart", () -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        assertFalse(AuthManager.getInstance().isAuthed());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(za.co.telkom.music.R.string.session_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshThatCannotReachTheServerKeepsTheSessionAndTheSchedule() throws Exception {
        BackgroundSupport.signIn();
        startMain();
        // The API base is switched to an address the test expects not to answer, so the next
        // refresh fails to reach the server.
        BackgroundSupport.remoteConfig("api_base_url", "http://127.0.0.1:9/api/v1/");
        nextRefresh();
        // A failed call gives nothing to wait for, so a fixed half-second pause lets it finish
        // before the session and tier are checked.
        Thread.sleep(500);
        assertTrue(AuthManager.getInstance().isAuthed());
        assertEquals(User.TIER_FREE, AuthManager.getInstance().getUserBenefitTier());

        long puts = puts();
        // Restoring the real address and advancing one more interval shows the failure did not
        // cancel the repeating refresh.
        BackgroundSupport.remoteConfig("api_base_url", server.baseUrl());
        nextRefresh();
        await("the next refresh", () -> puts() > puts, 10000);
    }
}
