/*
 * Walks the settings page, reached through the account page, one row at a time. It covers
 * per-network audio quality for unpaid and VIP users, the mobile-data download switch and its
 * popup, moving storage to a removable card, clearing caches, the about page, registered accounts
 * and logout. Results are read back from shared preferences through prefs(), and also from views,
 * shown dialogs and the database. The helpers open settings, gather each quality row's radio
 * buttons by walking its view tree, and write zero-filled files for the clear-data page to count
 * and delete.
 */
package com.tencent.jooxlite.ui.settings;

import static com.tencent.jooxlite.AccountSupport.dialog;
import static com.tencent.jooxlite.AccountSupport.page;
import static com.tencent.jooxlite.AccountSupport.row;
import static com.tencent.jooxlite.AccountSupport.signIn;
import static com.tencent.jooxlite.AccountSupport.startMain;
import static com.tencent.jooxlite.AccountSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.tables.SubscribedTopicTable;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;
import com.tencent.jooxlite.ui.settings.about.AboutFragment;
import com.tencent.jooxlite.ui.settings.audioQuality.SettingsAudioQualityFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The settings page from the account page, each row through its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static SharedPreferences prefs() {
        // Opens the preferences file by the name JooxLiteApplication exposes, so the values the
        // screens store can be checked directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
    }

    private static String text(View view) {
        // The cast is unchecked, so passing a view that is not a TextView throws
        // ClassCastException.
        return ((TextView) view).getText().toString();
    }

    private static SettingsFragment openSettings(MainActivity main) throws InterruptedException {
        // Two taps are needed: the account button opens the account page, whose settings button
        // then opens the settings page.
        tap(main, main.findViewById(R.id.account_button));
        AccountFragment account = page(main);
        tap(main, account.binding.settingsButton);
        return page(main);
    }

    /** The radio buttons of each quality group, in page order. */
    private static List<List<RadioButton>> qualityGroups(MainActivity main, SettingsAudioQualityFragment quality) throws InterruptedException {
        List<List<RadioButton>> groups = new ArrayList<>();
        RecyclerView list = quality.binding.audioSettingsRc;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<RadioButton> buttons = new ArrayList<>();
            collect(row(main, list, i), buttons);
            // Rows without any radio button are left out, so each list in the result is exactly
            // one quality group.
            if (!buttons.isEmpty()) groups.add(buttons);
        }
        return groups;
    }

    private static void collect(View view, List<RadioButton> into) {
        // The tree is walked depth-first, so buttons come out in view order; a RadioButton is not
        // a ViewGroup, so recursion stops at it.
        if (view instanceof RadioButton) into.add((RadioButton) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static void write(File file, int bytes) throws Exception {
        // The parent folders are created first, because the cache subfolder used below may not
        // exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zero bytes; only the file size matters to the clear-data page.
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void audioQualityIsChosenPerNetworkWithoutTheVipOption() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        tap(main, openSettings(main).binding.settingsAudioQuality);
        SettingsAudioQualityFragment quality = page(main);

        List<List<RadioButton>> groups = qualityGroups(main, quality);
        // Group order is relied on below: index 0 is data, 1 is wifi and 2 is download, as the
        // preference keys checked after the taps confirm.
        assertEquals("data, wifi and download", 3, groups.size());
        for (List<RadioButton> group : groups) {
            assertEquals("an unpaid user is not offered High", 2, group.size());
            assertTrue("medium is the default", group.get(1).isChecked());
        }
        // Low is picked for data and download only; wifi is left untouched, and its key stays
        // unset, so the shown default is not written until the user chooses.
        tap(main, groups.get(0).get(0));
        tap(main, groups.get(2).get(0));
        assertEquals("low", prefs().getString("SETTINGS_QUALITY_DATA", null));
        assertEquals("low", prefs().getString("SETTINGS_QUALITY_DOWNLOAD", null));
        assertNull(prefs().getString("SETTINGS_QUALITY_WIFI", null));
    }

    @Test
    public void aVipUserMayChooseHigh() throws Exception {
        signIn(true);
        MainActivity main = startMain();
        tap(main, openSettings(main).binding.settingsAudioQuality);
        List<RadioButton> wifi = qualityGroups(main, page(main)).get(1);
        // A VIP user's group has a third button, the last one, which stores high.
        assertEquals(3, wifi.size());
        tap(main, wifi.get(2));
        assertEquals("high", prefs().getString("SETTINGS_QUALITY_WIFI", null));
    }

    @Test
    public void downloadViaMobileDataIsConfirmedInAPopup() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        SettingsFragment settings = openSettings(main);

        tap(main, settings.binding.settingsDataSwitch);
        // The popup is read from the fragment's popupWindow field after the tap, since the tap is
        // what shows it.
        PopupWindow popup = settings.popupWindow;
        assertTrue(popup.isShowing());
        assertFalse("nothing is stored before the user agrees", prefs().getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false));
        // Dismissing reverts the switch to off and closes the popup, still without storing
        // anything.
        tap(main, popup.getContentView().findViewById(R.id.dismiss));
        assertFalse(settings.binding.settingsDataSwitch.isChecked());
        assertFalse(popup.isShowing());

        tap(main, settings.binding.settingsDataSwitch);
        // The popup is read again, because the second tap may have created a new one.
        popup = settings.popupWindow;
        tap(main, popup.getContentView().findViewById(R.id.btnOk));
        assertTrue(prefs().getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", false));
        assertTrue(settings.binding.settingsDataSwitch.isChecked());

        tap(main, settings.binding.settingsDataSwitch);
        // With a default of true, this check passes only if false was actually stored, not merely
        // if the key is missing.
        assertFalse("turning it off needs no popup", prefs().getBoolean("SETTINGS_DOWNLOAD_VIA_MOBILE_DATA", true));
    }

    @Test
    public void storageLocationMovesToTheMemoryCard() throws Exception {
        signIn(false);
        // The first external files folder is marked removable before the app starts, so the
        // storage page lists it as a card.
        File card = RuntimeEnvironment.getApplication().getExternalFilesDirs(null)[0];
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        MainActivity main = startMain();
        tap(main, openSettings(main).binding.settingsMusicStorageLocation);
        StorageLocationFragment storage = page(main);

        RecyclerView rows = storage.binding.rcStorageLocation;
        // There are two rows, phone and card, and both use the same text view id, so the label
        // text tells them apart.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.settings_save_to_phone), text(row(main, rows, 0).findViewById(R.id.txtSave_to_phone)));
        View sdCard = row(main, rows, 1);
        assertEquals(main.getString(R.string.settings_save_to_sdcard), text(sdCard.findViewById(R.id.txtSave_to_phone)));
        // Only the prefix of the free-space line is checked, because the amount depends on the
        // machine running the test.
        assertTrue(text(sdCard.findViewById(R.id.txtSave_to_phone_message)).startsWith("Free: "));

        tap(main, sdCard);
        // The choice is stored as the card's path and is also kept on the fragment.
        assertEquals(card.getPath(), prefs().getString("SETTINGS_MUSIC_LOCATION", null));
        assertEquals(card.getPath(), storage.selectedStoragePath);
    }

    @Test
    public void clearDataEmptiesEachStoreAndRefreshesTheSizes() throws Exception {
        signIn(false);
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "picasso-cache/img1");
        File song = new File(app.getFilesDir(), "a1b2_medium.tmp");
        // 40000 bytes go to the image cache file and 300000 to the song file; the image clear must
        // delete the first and the full clear the second.
        write(image, 40000);
        write(song, 300000);
        MainActivity main = startMain();
        tap(main, openSettings(main).binding.settingsClearData);
        SettingsClearData clear = page(main);
        assertNotNull(clear.binding.imageCachedCount.getText());
        // A size other than 0 B proves the image file was counted before any clearing.
        assertFalse("0 B".equals(text(clear.binding.imageCachedCount)));

        tap(main, clear.binding.imageCached);
        // Each confirmation is a DialogsFragment under the tag dialog, and each result is a
        // ToastDialogFragment under the tag toastDialogFragment.
        DialogsFragment confirm = dialog(main, "dialog");
        assertEquals(main.getString(R.string.settings_clear_image_cache_header), text(confirm.getView().findViewById(R.id.dialogDescription)));
        tap(main, confirm.getView().findViewById(R.id.btnOk));
        assertFalse(image.exists());
        // The size label is refreshed to 0 B as soon as the clear is confirmed.
        assertEquals("0 B", text(clear.binding.imageCachedCount));
        ToastDialogFragment toast = dialog(main, "toastDialogFragment");
        assertEquals(main.getString(R.string.image_cache_cleared), text(toast.getView().findViewById(R.id.dialogDescription)));
        // The toast is dismissed so that the next lookup by tag finds the new toast and not this
        // one.
        toast.dismiss();

        // The now empty image cache still asks for confirmation before reporting that nothing was
        // cleared.
        tap(main, clear.binding.imageCached);
        tap(main, dialog(main, "dialog").getView().findViewById(R.id.btnOk));
        toast = dialog(main, "toastDialogFragment");
        assertEquals("an empty cache says nothing was cleared", main.getString(R.string.error_image_cache_cleared),
                text(toast.getView().findViewById(R.id.dialogDescription)));
        toast.dismiss();

        tap(main, clear.binding.totalMemoryUsed);
        tap(main, dialog(main, "dialog").getView().findViewById(R.id.btnOk));
        assertFalse(song.exists());
        // After the full clear, the total and the cached-songs figures show the same text.
        assertEquals(text(clear.binding.totalMemoryUsedCount), text(clear.binding.cachedSongsCount));
        toast = dialog(main, "toastDialogFragment");
        assertEquals(main.getString(R.string.storage_cleared), text(toast.getView().findViewById(R.id.dialogDescription)));
    }

    @Test
    public void aboutShowsTheVersionLegalPagesAndCrashReportToggle() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        tap(main, openSettings(main).binding.settingsAbout);
        AboutFragment about = page(main);
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        // The label is the package's versionName with a leading v.
        assertEquals("v" + version, text(about.binding.jooxVersion));

        // Crash reports start enabled, and one tap stores false under enableCrashReports.
        assertTrue(about.binding.settingsCrashReportSwitch.isChecked());
        tap(main, about.binding.settingsCrashReportSwitch);
        assertFalse(prefs().getBoolean("enableCrashReports", true));

        tap(main, about.binding.aboutPrivate);
        SettingsWebview legal = page(main);
        // The privacy row opens a web view page titled with the policy string, and the shadow's
        // last loaded address is compared with a fixed one.
        assertEquals(main.getString(R.string.about_private_policy), text(legal.binding.navBar.txtPageTitle));
        assertEquals("https://static.music.example/docs/privacy-policy.html",
                shadowOf(legal.binding.webview).getLastLoadedUrl());
    }

    @Test
    public void registeredAccountsListTheEmailLogin() throws Exception {
        String email = signIn(false);
        MainActivity main = startMain();
        tap(main, openSettings(main).binding.settingsRegisteredAcc);
        RegisteredFragment registered = page(main);

        RecyclerView rows = registered.binding.registeredRv;
        boolean found = false;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(main, rows, i);
            // Rows are matched by their right-hand text; the row carrying the signed-in email must
            // be labelled Email on the left.
            if (email.equals(text(row.findViewById(R.id.placeholder_textview_right)))) {
                assertEquals("Email", text(row.findViewById(R.id.placeholder_textview_left)));
                found = true;
            }
        }
        assertTrue("the account signed in with is listed", found);
        // The logged-in marker is checked on the first row only, so the current login must be
        // listed first.
        assertEquals(View.VISIBLE, row(main, rows, 0).findViewById(R.id.logged_in_textview_right).getVisibility());
    }

    @Test
    public void logoutClearsTheSessionAndRestartsAtTheSplash() throws Exception {
        signIn(false);
        MainActivity main = startMain();
        tap(main, openSettings(main).binding.settingsLogout);

        // A single tap ends the session, and the splash screen is the next activity started on the
        // application.
        assertFalse(AuthManager.getInstance().isAuthed());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        List<SubscribedTopicTable> topics = new ArrayList<>();
        // The subscribed-topic table is read on a new thread that is joined before the check, so
        // the list is complete when it is tested.
        Thread read = new Thread(() -> topics.addAll(JooxLiteApplication.getDatabase().getSubscribedTopicDao().getAllActive()));
        read.start();
        read.join();
        assertTrue("the topics are dropped with the session", topics.isEmpty());
    }
}
