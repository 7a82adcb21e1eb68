package com.tencent.jooxlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.manager.DownloadSongsManager;
import com.tencent.jooxlite.manager.MediaPlayerManager;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.async.tasks.EmailAuthTask;

/**
 * Shared steps of the playback and download tests: a signed-in user (the real email login against
 * the stand-in server), a validated network, and the main screen with AppService running and bound
 * as the platform would start and bind it (Robolectric only records startForegroundService and
 * bindService). Tests that let audio play use {@link ClockedAudioTrack}.
 */
public final class PlaybackSupport {
    public static final String PASSWORD = "secret12";

    public ServiceController<AppService> service;
    public ActivityController<MainActivity> main;
    private int starts = 1;
    private SimpleExoPlayer firstPlayer;

    /**
     * The app's first start (the splash stores its first-run settings, the music location among
     * them), then a fresh user signed in through the login's own task; returns the email.
     */
    public static String signIn(boolean vip) throws InterruptedException {
        Robolectric.buildActivity(SplashScreenActivity.class).create().destroy();
        String email = "p" + System.nanoTime() + "@example.com";
        TestJooxLiteApplication.server.registerUser(email, PASSWORD, "Player");
        if (vip) TestJooxLiteApplication.server.makeVip(email);
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread login = new Thread(new EmailAuthTask(AuthManager.getInstance(), new AuthManager.Email(email, PASSWORD),
                new AuthManager.AuthRequestCallback() {
                    @Override public void onSuccess(User user) { }
                    @Override public void onFailure(Exception e) { failure.set(e); }
                }));
        login.start();
        login.join();
        if (failure.get() != null) throw new AssertionError("login failed", failure.get());
        return email;
    }

    /**
     * Puts the device on a validated network, WiFi or mobile data only (Robolectric's default
     * network has no validated internet capability, which the app reads as no connection).
     */
    public static void network(boolean wifi) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, wifi ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        NetworkInfo wlan = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wlan);
        shadow.setActiveNetworkInfo(wifi ? wlan : mobile);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadow.setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Takes the device off every network. */
    public static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadow.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        shadow.setActiveNetworkInfo(null);
    }

    /** The system ends the app: the screen and the service go, the stored data stays. */
    public void kill() throws InterruptedException {
        main.pause().stop().destroy();
        service.destroy();
        run(Duration.ofMillis(300));
        main = null;
    }

    /** Starts AppService with its "start" action, makes binding reach it, then opens MainActivity. */
    public MainActivity startMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, AppService.class).setAction(AppService.ACTION_START_FOREGROUND_SERVICE);
        service = TestJooxLiteApplication.startAppService(start);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        run(Duration.ofSeconds(3));
        firstPlayer = MediaPlayerManager.exoPlayer;
        return main.get();
    }

    /**
     * Ends the session as the app's sign-out does (pause, logout, and the restart that clears the
     * service's playlists and play counts), closes the screen (which cancels the downloads), stops
     * a download still running as the end of the process would, and clears the cached songs and
     * downloads as Settings does: a test leaves nothing to the next test of its class.
     */
    public void stop() throws InterruptedException {
        if (main == null) return;
        DownloadSongsManager downloads = service.get().downloadSongsManager;
        main.get().appModel.appManager.clearAuthButtonClickHandler();
        run(Duration.ofMillis(500));
        // the main thread reads a cached playing state, which the service thread refreshes
        new Handler(service.get().looper).post(MediaPlayerManager::isPlaying);
        // the app releases its player only off the main thread, where its onDestroy is not, and
        // replaces it unreleased after a mobile-data refusal: a player left behind would go on
        // fetching into the next test's database
        for (SimpleExoPlayer player : new HashSet<>(Arrays.asList(firstPlayer, MediaPlayerManager.exoPlayer))) {
            if (player != null) new Handler(player.getApplicationLooper()).post(player::release);
        }
        run(Duration.ofMillis(300));
        main.pause().stop().destroy();
        if (downloads != null) {
            downloads.downloadExecutor.shutdownNow();
            downloads.downloadExecutor.awaitTermination(10, TimeUnit.SECONDS);
        }
        service.get().clearCache(true, true);
        // as the end of the process would, the stream proxy's socket closes: a load still retrying
        // there would write its cached-track row into the next test's database
        if (service.get().streamProxy != null) {
            try {
                service.get().streamProxy.stop();
            } catch (IllegalStateException notStarted) {
            }
        }
        service.destroy();
        run(Duration.ofMillis(300));
    }

    public void run(Duration duration) throws InterruptedException {
        AppLauncher.runFor(main.get(), duration);
    }

    /** Runs the app until the condition holds, at most `max` of real time; returns whether it held. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, Duration max) throws InterruptedException {
        long deadline = System.nanoTime() + max.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) return false;
            run(Duration.ofMillis(100));
        }
        return true;
    }

    /** Whether the player plays and shows the title (its bar in the playing state). */
    public boolean playing(String title) {
        View player = main.get().findViewById(R.id.playerFragment);
        return MediaPlayerManager.isPlaying() && "play".equals(player.findViewById(R.id.playing_bar).getTag())
                && title.equals(text(R.id.playing_title_mini));
    }

    /** Opens a page through the app's own navigation, as its list and banner taps do. */
    public Fragment open(String page, String itemId, String itemType) throws InterruptedException {
        Bundle bundle = new Bundle();
        if (itemId != null) bundle.putString("itemId", itemId);
        if (itemType != null) bundle.putString("itemType", itemType);
        main.get().appModel.appManager.navigate.page(page, bundle);
        run(Duration.ofSeconds(2));
        return main.get().getSupportFragmentManager().findFragmentByTag(itemId == null ? page : page + "_" + itemId);
    }

    /** Turns on the app's offline mode as a user does, with the switch on the account page; returns the switch. */
    public CompoundButton goOffline() throws InterruptedException {
        CompoundButton offline = open(AccountFragment.class.getName(), null, null).getView().findViewById(R.id.subs_data_saver);
        offline.setPressed(true);
        offline.performClick();
        return offline;
    }

    /** Taps the view with the id inside row `position` of a list (the row itself for id 0). */
    public void tapRow(RecyclerView list, int position, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // a user taps a settled screen
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        (id == 0 ? row.itemView : row.itemView.findViewById(id)).performClick();
    }

    /** Sends a notification action to the service, as the system does for its PendingIntent. */
    public void deliver(android.app.PendingIntent action) {
        service.withIntent(shadowOf(action).getSavedIntent()).startCommand(0, ++starts);
    }

    /** Taps a view of the player (mini or full). */
    public void tap(int id) {
        main.get().findViewById(R.id.playerFragment).findViewById(id).performClick();
    }

    /** The text of a view of the player. */
    public String text(int id) {
        TextView view = main.get().findViewById(R.id.playerFragment).findViewById(id);
        return view.getText().toString();
    }

    /** The view of the fragment shown under the tag (drawers and dialogs), or null. */
    public View shown(String tag) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = main.get().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    /** The message of the app's dialog (DialogsFragment) last shown, or null. */
    public String dialogMessage() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog == null || dialog.getView() == null) return null;
        return ((TextView) dialog.getView().findViewById(R.id.dialogDescription)).getText().toString();
    }

    /**
     * Robolectric's AudioTrack takes every frame at once, so a track would end as soon as it
     * starts. This one plays its frames at their sample rate in real time and pauses.
     */
    @Implements(AudioTrack.class)
    public static class ClockedAudioTrack extends ShadowAudioTrack {
        @RealObject AudioTrack track;
        private long playedMs;
        private long startedAt = -1;

        /** Real time: a 2 s track lasts 2 s however fast a test moves the looper clock. */
        private static long now() {
            return System.nanoTime() / 1_000_000;
        }

        @Implementation
        protected void native_start() {
            if (startedAt < 0) startedAt = now();
        }

        @Implementation
        protected void native_pause() {
            if (startedAt >= 0) playedMs += now() - startedAt;
            startedAt = -1;
        }

        @Implementation
        protected void native_stop() {
            native_pause();
        }

        /** Takes at most 250 ms of frames ahead of the playback head, as a real track's buffer. */
        @Override
        @Implementation
        protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
            return super.native_write_byte(data, offset, Math.min(size, room()), format, blocking);
        }

        @Override
        @Implementation
        protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
            return super.native_write_native_bytes(data, position, Math.min(size, room()), format, blocking);
        }

        /** Free bytes in the buffer (16-bit PCM, the stand-in server's format). */
        private int room() {
            long queued = super.getPlaybackHeadPosition() - getPlaybackHeadPosition();
            return (int) Math.max(0, (track.getSampleRate() / 4 - queued) * track.getChannelCount() * 2);
        }

        @Override
        @Implementation
        protected void flush() {
            super.flush();
            playedMs = 0;
            if (startedAt >= 0) startedAt = now();
        }

        @Override
        @Implementation
        protected int getPlaybackHeadPosition() {
            long ms = playedMs + (startedAt < 0 ? 0 : now() - startedAt);
            return (int) Math.min(super.getPlaybackHeadPosition(), ms * track.getSampleRate() / 1000);
        }
    }
}
