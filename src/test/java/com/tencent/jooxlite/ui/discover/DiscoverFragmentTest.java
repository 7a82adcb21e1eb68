/*
 * Checks the Discover page built from the stub server's discovery layout. Each section is a child
 * fragment of the page, found by a part of its tag, and a section's list is the first RecyclerView
 * found depth-first in its view. The tests read the rows of each section, click every kind of item
 * to check which page opens with which id, and press back between items. They also check the chart
 * loading overlay, the quality picker shown on the first visit, and the offline state. Every test
 * signs in an unpaid user and starts MainActivity without a deep link.
 */
package com.tencent.jooxlite.ui.discover;

import static com.tencent.jooxlite.SignedIn.page;
import static com.tencent.jooxlite.SignedIn.row;
import static com.tencent.jooxlite.SignedIn.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.SignedIn;
import com.tencent.jooxlite.TestJooxLiteApplication;
import com.tencent.jooxlite.ui.dialogs.QualityPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Discover: the sections of the server's discovery layout and what their items open. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /** The section started under a tag that contains the given text. */
    private static Fragment section(MainActivity a, String tag) {
        // Matches by substring and returns the first match in the child manager's order, so a
        // search text must not also hit another section; throws when nothing matches.
        for (Fragment f : page(a).getChildFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().contains(tag)) return f;
        }
        throw new AssertionError("no section " + tag);
    }

    /**
     * Searches child views depth-first and returns the first RecyclerView in child order, or null
     * when there is none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text of each row of the section's list. */
    private static List<String> names(Fragment section, int textId) {
        // If the section has no RecyclerView, list returns null and the loop below throws
        // NullPointerException.
        RecyclerView list = list(section.getView());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    /**
     * Reads the header from the section's own view rather than the page, since several sections
     * share the same header id, such as tg1 and tg2.
     */
    private static String header(Fragment section, int id) {
        return ((TextView) section.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void everySectionOfTheLayoutShows() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.main(null).get();

        // The main banner holds six items; only their count is checked.
        assertEquals(6, list(section(a, "DiscoveryBanner_main").getView()).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Artists", "Playlists"),
                names(section(a, "DiscoverRoundButtonMenuNav"), R.id.discover_round_menu_item_text));
        // The resource group has a header and four items of mixed kinds; eachItemOpensItsPage
        // clicks rows 0 to 3.
        Fragment groups = section(a, "ResourceGroupsSlider");
        assertEquals("Editor's picks", header(groups, R.id.resource_groups_header_text));
        assertEquals(Arrays.asList("Road Trip", "Night Signals", "The Quiet Harbour", "Heatwave"),
                names(groups, R.id.discover_name));
        Fragment tag = section(a, "SliderFragment_tg1");
        assertEquals("Feel Good", header(tag, R.id.discover_header_text));
        assertEquals(Arrays.asList("Morning Mix", "Chill Evening"), names(tag, R.id.discover_name));
        // The category row lists the category's tags
        assertEquals(Arrays.asList("Feel Good", "Driving"), names(section(a, "SliderFragment_null"), R.id.discover_name));
        assertEquals(Arrays.asList("Top 10", "New Releases"), names(section(a, "SliderChartFragment"), R.id.txtChartHeader));
        // Sections that share a header id are told apart by the tag suffix: tg2 here, tg1 above.
        assertEquals("Driving", header(section(a, "SliderFragment_tg2"), R.id.discover_header_text));

        // The ad slot holds the ads library's view; with no ad to fill it, it stays hidden
        Fragment ad = section(a, "BannerAd");
        // The ad view is the first child of the ad section's root, and isShown is false because
        // that view or one of its parents is not visible.
        assertTrue(((ViewGroup) ad.getView()).getChildAt(0) instanceof AdManagerAdView);
        assertFalse(ad.getView().isShown());
    }

    @Test
    public void eachItemOpensItsPage() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.main(null).get();
        // section, row (-1: the section's header), page, its argument "itemId" or "id"
        String[][] items = {
                {"DiscoveryBanner_main", "0", "PlaylistViewFragment", "pl1"},
                {"DiscoveryBanner_main", "1", "PlaylistViewFragment", "al3"},
                {"DiscoveryBanner_main", "2", "ArtistViewFragment", "ar1"},
                {"DiscoveryBanner_main", "3", "PlaylistViewFragment", "ch1"},
                {"DiscoveryBanner_main", "5", "PlaylistSecondaryFragment", "tg1"},
                {"DiscoverRoundButtonMenuNav", "0", "CategoryFragment", null},
                {"DiscoverRoundButtonMenuNav", "1", "PlaylistsFragment", null},
                {"ResourceGroupsSlider", "0", "PlaylistViewFragment", "pl2"},
                {"ResourceGroupsSlider", "1", "PlaylistViewFragment", "al1"},
                {"ResourceGroupsSlider", "2", "ArtistViewFragment", "ar2"},
                {"SliderFragment_tg1", "1", "PlaylistViewFragment", "pl3"},
                {"SliderFragment_tg1", "-1", "PlaylistSecondaryFragment", "tg1"},
                {"SliderChartFragment", "1", "PlaylistViewFragment", "ch2"},
                {"SliderChartFragment", "-1", "PlaylistSecondaryFragment", "1234"},
        };
        // For each entry: find the section, take its header for -1 or the given row, click it,
        // settle, compare the page's simple class name and id, then go back so the next entry
        // starts from Discover.
        for (String[] item : items) {
            Fragment section = section(a, item[0]);
            int i = Integer.parseInt(item[1]);
            // Index -1 clicks the section header, which opens the whole section, for example
            // PlaylistSecondaryFragment with tg1, or with 1234 for the charts.
            View target = i < 0 ? section.getView().findViewById(R.id.discover_header_text) : row(list(section.getView()), i);
            // Banner and round-menu rows are clicked on an inner image or text view; all other
            // rows take the click on the row itself.
            if (target.findViewById(R.id.banner_slider_item_img) != null) target = target.findViewById(R.id.banner_slider_item_img);
            if (target.findViewById(R.id.discover_round_menu_item_text) != null) target = target.findViewById(R.id.discover_round_menu_item_text);
            target.performClick();
            settle(a, 2);
            Fragment shown = page(a);
            String what = item[0] + " " + item[1];
            assertEquals(what, item[2], shown.getClass().getSimpleName());
            if (item[3] != null) {
                // Some pages keep the id under "itemId" and others under "id"; "itemId" wins when
                // both are present.
                String id = shown.getArguments().getString("itemId", shown.getArguments().getString("id"));
                assertEquals(what, item[3], id);
            }
            // Going back with one settle must return to Discover; if the page did not close, the
            // next section lookup would fail.
            a.onBackPressed();
            settle(a, 1);
        }

        // Tracks are played, not opened: the player fetches their files
        row(list(section(a, "ResourceGroupsSlider").getView()), 3).performClick();
        settle(a, 2);
        assertTrue(page(a) instanceof DiscoverFragment);
        assertFalse(TestJooxLiteApplication.server.received("tracks/t7/files").isEmpty());
    }

    @Test
    public void playingAChartShowsTheLoadingOverlayUntilItsTracksAreIn() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.main(null).get();
        // The loading overlay belongs to the activity, not to Discover, so it is looked up on the
        // activity.
        View loading = a.findViewById(R.id.search_loading);
        View chart = row(list(section(a, "SliderChartFragment").getView()), 0);

        chart.findViewById(R.id.sliderPlayButton).performClick();
        // Checked right after the click and before any settle, so the overlay must appear at once.
        assertEquals(View.VISIBLE, loading.getVisibility());
        settle(a, 3);
        // After three seconds the chart's tracks have been fetched from charts/ch1/tracks and the
        // overlay is gone.
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(TestJooxLiteApplication.server.received("charts/ch1/tracks").isEmpty());
    }

    @Test
    public void firstVisitAsksForTheDataQualityOnce() throws Exception {
        SignedIn.user();
        MainActivity a = SignedIn.main(null).get();
        // The quality picker is a child of Discover tagged "DiscoverFragment" and shows on the
        // first visit.
        QualityPickerDialog picker = (QualityPickerDialog) page(a).getChildFragmentManager().findFragmentByTag("DiscoverFragment");
        // An unpaid user is not offered the high quality
        assertEquals(Arrays.asList("Low", "Medium"), names(picker, R.id.name));

        // Picking row 0, Low, and saving stores "low" under SETTINGS_QUALITY_DATA and removes the
        // picker.
        row(list(picker.getView()), 0).performClick();
        picker.getView().findViewById(R.id.save).performClick();
        settle(a, 1);
        assertEquals("low", JooxLiteApplication.getSharedPreferences().getString("SETTINGS_QUALITY_DATA", null));
        assertNull(page(a).getChildFragmentManager().findFragmentByTag("DiscoverFragment"));
    }

    @Test
    public void withoutAConnectionShowsTheOfflineState() throws Exception {
        SignedIn.user();
        SignedIn.offline();
        MainActivity a = SignedIn.main(null).get();
        // The offline state is set before launch; only the visibility of the offline empty state
        // is checked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_state_offline).getVisibility());
    }
}
