/*
 * Drives the running mod's three-dot drawer end to end under Robolectric: each test opens it
 * through openDrawer, taps one entry, and checks the outcome on the server, in the database, on
 * disk, in the fragment stack or in the ShortcutManager. The activity is started lazily and kept
 * in a field, so a test that opens the drawer again reuses the same screen and its earlier state.
 * Fragments are looked up by tag only after the looper has run for 300 ms, because their
 * transactions commit asynchronously.
 */
package com.tencent.jooxlite;

import static com.tencent.jooxlite.ModsSupport.MOD;
import static com.tencent.jooxlite.ModsSupport.mods;
import static com.tencent.jooxlite.ModsSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.tencent.jooxlite.ui.account.FeedbackFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The running mod's three-dot drawer: rate, report, feedback, uninstall, pin a shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ModsSupport.JsLog.class)
public class ModsDrawerTest {
    /**
     * Null until the first openDrawer call; JUnit builds a fresh instance for each test, so every
     * test runs the mod once.
     */
    private MainActivity activity;

    /** Runs the mod and taps its three-dot button. */
    private ModsDrawer openDrawer() throws Exception {
        // Only the first call starts the mod; later calls reopen the drawer on the same activity.
        if (activity == null) activity = ModsSupport.runMod();
        mods(activity).binding.threedotButton.performClick();
        // Lets the drawer's fragment transaction commit before it is found by its class-name tag.
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        ModsDrawer drawer = (ModsDrawer) activity.getSupportFragmentManager().findFragmentByTag(ModsDrawer.class.getName());
        // Confirms the drawer was opened for the mod that was run.
        assertEquals(MOD, drawer.modId);
        return drawer;
    }

    /**
     * Yields null when no fragment holds the tag yet, and throws ClassCastException if a fragment
     * of another type holds it.
     */
    private <T extends Fragment> T shown(String tag, Class<T> type) throws InterruptedException {
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void rateAndReportTheMod() throws Exception {
        openDrawer().binding.rateTxt.performClick();
        ModsRatingDialog rating = shown("dialog", ModsRatingDialog.class);
        assertEquals(View.VISIBLE, rating.binding.modRatingBar.getVisibility()); // not rated yet
        rating.binding.btnOk.performClick(); // no stars chosen: nothing is sent
        // A fixed wait rather than an await, because the expected outcome is that no request is
        // made.
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        assertTrue(server().modReviews(MOD).isEmpty());
        openDrawer().binding.rateTxt.performClick();
        rating = shown("dialog", ModsRatingDialog.class);
        rating.binding.modRatingBar.setRating(4f);
        rating.binding.btnOk.performClick();
        // Polls until a review arrives; the exact size check that follows catches a second,
        // duplicate send.
        ModsSupport.await(activity, () -> !server().modReviews(MOD).isEmpty());
        List<JsonObject> reviews = server().modReviews(MOD);
        assertEquals(1, reviews.size());
        assertEquals(4.0, reviews.get(0).get("rating").getAsDouble(), 0);
        // The stored row's rating changes only after the server replies, so it is polled;
        // comparing through Float.valueOf copes with a null rating.
        ModsSupport.await(activity, () -> Float.valueOf(4f).equals(rowRating()));

        openDrawer().binding.reportTxt.performClick();
        ModsReportDialog report = shown("dialog", ModsReportDialog.class);
        report.binding.btnOk.performClick(); // empty: nothing is sent
        // An empty send leaves the button enabled, showing that no request was started.
        assertTrue(report.binding.btnOk.isEnabled());
        report.binding.txtMessage.setText("The card cuts the lyrics off");
        report.binding.btnOk.performClick();
        ModsSupport.await(activity, () -> !server().modReports(MOD).isEmpty());
        assertEquals("The card cuts the lyrics off", server().modReports(MOD).get(0).get("reason").getAsString());
        assertEquals(1, server().modReports(MOD).size());

        // A report the server refuses (the mod is gone from it): the dialog stays to try again
        openDrawer().binding.reportTxt.performClick();
        ModsReportDialog refused = shown("dialog", ModsReportDialog.class);
        // Points the dialog at an id the server does not know, so the report is refused.
        refused.id = "gone";
        refused.binding.txtMessage.setText("Still cut off");
        refused.binding.btnOk.performClick();
        // The button being enabled again marks the end of the failed request.
        ModsSupport.await(activity, () -> refused.binding.btnOk.isEnabled());
        AppLauncher.runFor(activity, Duration.ofMillis(300));
        assertTrue(refused.isAdded());
        assertTrue(refused.binding.btnOk.isEnabled());
    }

    /**
     * Wraps the row lookup for use inside await's lambda, which cannot throw the checked
     * InterruptedException.
     */
    private Float rowRating() {
        try {
            return ModsSupport.row(MOD).getRating();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedbackOpensTheFeedbackPageForTheMod() throws Exception {
        openDrawer().binding.feedbackTxt.performClick();
        FeedbackFragment feedback = null;
        // Tries up to 20 times, about 6 s of looper time at 300 ms each, since the feedback page
        // arrives after more navigation; if it never appears, the next line throws
        // NullPointerException.
        for (int i = 0; i < 20 && feedback == null; i++) feedback = shown(FeedbackFragment.class.getName(), FeedbackFragment.class);
        assertEquals("Lyrics Card", feedback.getArguments().getString("app_name"));
        assertEquals(View.GONE, activity.findViewById(R.id.mods_fragment_container).getVisibility());
        assertEquals("Share your feedback and help us improve Lyrics Card",
                ((EditText) feedback.requireView().findViewById(R.id.edit_feedback)).getHint().toString());
    }

    @Test
    public void uninstallRemovesTheModsFilesAndRow() throws Exception {
        ModsDrawer drawer = openDrawer();
        // The paths are read before uninstalling, because the row is deleted afterwards.
        File folder = new File(ModsSupport.row(MOD).getStorageDir());
        assertTrue(new File(ModsSupport.row(MOD).getIndexFile()).isFile());
        drawer.binding.uninstallTxt.performClick();
        // Confirms the uninstall through the app's dialog.
        shown("dialog", DialogsFragment.class).requireView().findViewById(R.id.btnOk).performClick();
        ModsSupport.await(activity, () -> !folder.exists());
        assertFalse(folder.exists());
        assertNull(ModsSupport.row(MOD));
        // The DAO query is run off the main thread through offMain.
        ModsSupport.offMain(() -> assertTrue(JooxLiteApplication.getDatabase().getModDao().getActive().isEmpty()));
        // Backing out of the store returns to Discover, whose round buttons must no longer include
        // the mod.
        mods(activity).goBack(mods(activity).binding.webViewStore);
        AppLauncher.runFor(activity, Duration.ofMillis(500));
        assertEquals(Arrays.asList("Artists", "Playlists"), ModsSupport.roundButtonNames(activity));
    }

    @Test
    public void pinAShortcutToTheMod() throws Exception {
        ModsDrawer drawer = openDrawer();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        shadowOf(manager).setIsRequestPinShortcutSupported(true); // a launcher that pins shortcuts
        drawer.binding.shortcutTv.performClick();
        // Pinning completes asynchronously, so the test waits until the manager lists a pinned
        // shortcut.
        ModsSupport.await(activity, () -> !manager.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned = manager.getPinnedShortcuts().get(0);
        // The shortcut's id is the mod id itself.
        assertEquals(MOD, pinned.getId());
        assertEquals("Lyrics Card", pinned.getShortLabel().toString());
        assertEquals("https://shortcuts.example?page=mod&id=m1", pinned.getIntent().getDataString());
    }
}
