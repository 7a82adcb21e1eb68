/*
 * Covers the feedback form reached from a search with no results. openFeedback runs the search,
 * confirms that only the All tab and the no-result message appear, and follows the not-found link.
 * fill writes all five fields in a fixed order. One test checks that a complete form reaches the
 * fake server with each value in place and returns to search with a success message. The other
 * checks that validation blocks empty and malformed input without a request, and that a server
 * refusal keeps the form open with its button restored.
 */
package com.tencent.jooxlite.ui.search;

import static com.tencent.jooxlite.SearchSupport.findText;
import static com.tencent.jooxlite.SearchSupport.openSearch;
import static com.tencent.jooxlite.SearchSupport.search;
import static com.tencent.jooxlite.SearchSupport.page;
import static com.tencent.jooxlite.SearchSupport.run;
import static com.tencent.jooxlite.SearchSupport.server;
import static com.tencent.jooxlite.SearchSupport.shows;
import static com.tencent.jooxlite.SearchSupport.signIn;
import static com.tencent.jooxlite.SearchSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchFeedbackBinding;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFeedbackFragmentTest {

    @Test
    public void notFoundPageSendsWhatWasTyped() throws Exception {
        signIn();
        MainActivity activity = startMain();
        FragmentSearchFeedbackBinding form = openFeedback(activity, "zzqx");
        fill(form, "zzqx", "Moon Song", "Nobody Known", "Lost Tapes", "fan@example.com");
        form.btnSend.performClick();
        run(activity, 2);

        // The newest feedback body is taken, so earlier submissions to the same server do not
        // affect the checks.
        JsonObject sent = last(server().searchFeedback());
        assertEquals("zzqx", sent.get("keyword").getAsString());
        // Song, artist and album are sent as nested objects, each with a name field, while the
        // keyword and email sit at the top level of the body.
        assertEquals("Moon Song", sent.getAsJsonObject("track").get("name").getAsString());
        assertEquals("Nobody Known", sent.getAsJsonObject("artist").get("name").getAsString());
        assertEquals("Lost Tapes", sent.getAsJsonObject("album").get("name").getAsString());
        assertEquals("fan@example.com", sent.get("email").getAsString());
        // The returned fragment is unused; the lookup is there to reach SearchFragment as the page
        // shown once the form has been sent.
        page(activity, SearchFragment.class);
        shows(activity, activity.getString(R.string.alert_success_search_feedback));
    }

    @Test
    public void incompleteFormIsRefusedAndAServerRefusalLetsTheUserRetry() throws Exception {
        signIn();
        MainActivity activity = startMain();
        FragmentSearchFeedbackBinding form = openFeedback(activity, "zzqy");
        // The request count is taken before any press, so the later comparisons show whether any
        // request went out.
        int before = server().received("feedback/searches").size();
        form.btnSend.performClick();
        assertEquals(activity.getString(R.string.validation_enter_all_fields), ShadowToast.getTextOfLatestToast());
        // Every field now has text, but the email is not an address, and the form refuses it with
        // the same message as the empty case.
        fill(form, "zzqy", "Moon Song", "Nobody Known", "Lost Tapes", "not an email");
        // Resetting the toast record means the next assertion can pass only on a new toast, not on
        // the one left by the empty press.
        ShadowToast.reset();
        form.btnSend.performClick();
        assertEquals(activity.getString(R.string.validation_enter_all_fields), ShadowToast.getTextOfLatestToast());
        run(activity, 1);
        // The count is unchanged after run, so neither refused press reached the server.
        assertEquals(before, server().received("feedback/searches").size());

        // A blank keyword passes the form but the server refuses it: the form stays for a retry.
        fill(form, "   ", "Moon Song", "Nobody Known", "Lost Tapes", "fan@example.com");
        form.btnSend.performClick();
        // The button already reads loading before any run, so its label changes as soon as the
        // request starts.
        assertEquals(activity.getString(R.string.loading), form.btnSend.getText().toString());
        run(activity, 2);
        assertEquals(before + 1, server().received("feedback/searches").size());
        // After the refusal the button is back to its submit label and an error text sits inside
        // the form, so the user can send again.
        assertEquals(activity.getString(R.string.btn_submit), form.btnSend.getText().toString());
        assertNotNull(findText(form.getRoot(), activity.getString(R.string.alert_error_submit_feedback)));
        // The feedback page is still the one in front after the failure.
        page(activity, SearchFeedbackFragment.class);
    }

    /** Searches for something the catalogue lacks and follows the not-found page to the form. */
    static FragmentSearchFeedbackBinding openFeedback(MainActivity activity, String query) throws Exception {
        SearchFragment search = openSearch(activity);
        search(activity, search, query);
        // A not-found result shows only the All tab, so a query the fake catalogue can answer
        // fails here, before the link is followed.
        assertEquals(Collections.singletonList("All"), SearchFragmentTest.tabs(search));
        assertNotNull(findText(SearchFragmentTest.currentTab(search).getView(),
                activity.getString(R.string.no_search_result_term, query)));
        search.binding.searchResults.notFoundFeedback.performClick();
        run(activity, 1);
        return FragmentSearchFeedbackBinding.bind(page(activity, SearchFeedbackFragment.class).getView());
    }

    static void fill(FragmentSearchFeedbackBinding form, String keyword, String song, String artist, String album, String email) {
        // The two arrays pair each field with its value by position, so the parameter order must
        // match this field order; setText replaces earlier text, which lets the retry test refill
        // the same form.
        EditText[] fields = {form.editKeyword, form.editSong, form.editArtist, form.editAlbum, form.editEmail};
        String[] values = {keyword, song, artist, album, email};
        for (int i = 0; i < fields.length; i++) fields[i].setText(values[i]);
    }

    static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list, since size() - 1 is then -1.
        return list.get(list.size() - 1);
    }
}
