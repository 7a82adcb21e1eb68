/*
 * Drives the app through Robolectric for the search and playlist tests. signIn runs the splash
 * once, registers a unique user on the server and waits on a latch for the AuthManager email
 * login. startMain then sets up a connected Wi-Fi network, starts AppService and builds
 * MainActivity, and lets it run for three seconds. The screen helpers walk the view tree
 * recursively and consider only visible views; reveal scrolls every visible RecyclerView row by
 * row until the text appears, and row and tap build on it. The user steps chain taps with run
 * calls so the looper and background work settle in between, and they assume signIn and startMain
 * came first.
 */
package com.tencent.jooxlite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.AppService;
import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;
import com.tencent.jooxlite.ui.me.MeDrawerFragment;
import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.ui.search.SongDrawerFragment;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;
import com.tencent.jooxlite.ui.splash.SplashScreenActivity;
import com.tencent.jooxlite.util.Navigate;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.MusicApiServer;

/**
 * Shared steps of the search and my-music tests: the app's first start and a fresh user signed in
 * through its own email login, a Wi-Fi network, MainActivity started with its playback service
 * created and bound as the platform would, finding and tapping what the screen shows, and the
 * user steps several jobs rest on (opening Me and search, creating a playlist, a song's drawer).
 */
public final class SearchSupport {
    /**
     * Shared by every signIn call in the JVM. Its value together with System.nanoTime keeps each
     * registered email distinct: the third call in a run yields listener3 followed by the current
     * nanos.
     */
    private static final AtomicInteger users = new AtomicInteger();

    private SearchSupport() {
    }

    /**
     * The server held statically by TestJooxLiteApplication; every user registered here lives on
     * it.
     */
    public static MusicApiServer server() {
        return TestJooxLiteApplication.server;
    }

    /** Registers a fresh (unpaid) user and signs in with the app's email login; returns the email. */
    public static String signIn() throws InterruptedException {
        return signIn(false);
    }

    /**
     * The app's first start (the splash stores its first-run settings), then a fresh user signed
     * in as signIn() does, made VIP on the server first when asked.
     */
    public static String signIn(boolean vip) throws InterruptedException {
        // Creating and destroying the splash at once runs its create step only, without waiting
        // for it to move on to another screen.
        Robolectric.buildActivity(SplashScreenActivity.class).create().destroy();
        String email = "listener" + users.incrementAndGet() + "." + System.nanoTime() + "@example.com";
        server().registerUser(email, "secret1", "Listener");
        // Done before the login starts, so the login meets a user who is already VIP.
        if (vip) server().makeVip(email);
        // The callback may arrive on another thread, so the test thread waits on a one-count
        // latch. failure is a one-slot array because the anonymous class can only capture
        // effectively final locals.
        CountDownLatch done = new CountDownLatch(1);
        Exception[] failure = new Exception[1];
        AuthManager.getInstance().auth(new AuthManager.Email(email, "secret1"), new AuthManager.AuthRequestCallback() {
            @Override public void onSuccess(User user) { done.countDown(); }
            // Both outcomes count down, so the wait also ends on failure and the error is rethrown
            // below instead of surfacing as a timeout.
            @Override public void onFailure(Exception e) { failure[0] = e; done.countDown(); }
        });
        // A login that takes longer than 20 seconds fails the test rather than hanging it.
        assertTrue("login did not finish", done.await(20, TimeUnit.SECONDS));
        if (failure[0] != null) throw new AssertionError("login failed", failure[0]);
        return email;
    }

    /** Starts MainActivity; the platform's part (creating and binding AppService) is done here. */
    public static MainActivity startMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The network is set up first, so MainActivity sees a connection from its first create.
        online(app);
        // Robolectric does not create services on a start or bind, so AppService is started here,
        // before the activity binds it.
        TestJooxLiteApplication.startAppService(new Intent(app, AppService.class).setAction("start"));
        // setup() drives create, start and resume; the three-second run afterwards lets the first
        // page and its loads finish.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        run(controller.get(), 3);
        return controller.get();
    }

    /** A device on a validated Wi-Fi network, as the app checks before going online. */
    private static void online(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Connected Wi-Fi and disconnected mobile are both registered, so a lookup by either type
        // answers consistently, and Wi-Fi is also made the active network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // INTERNET and VALIDATED over Wi-Fi are attached to whatever getActiveNetwork returns, so
        // checks through the capabilities API agree with the NetworkInfo set above.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    public static void run(MainActivity activity, double seconds) throws InterruptedException {
        // Seconds are cut to whole milliseconds: run(activity, 0.2) runs for 200 ms.
        AppLauncher.runFor(activity, Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The visible view whose text is exactly the given one, or null. */
    public static TextView findText(View v, String text) {
        // A hidden or gone view hides its whole subtree, so the search stops there and an
        // invisible match is never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals accepts any CharSequence, spanned text included, but needs an exact match:
        // "Song" does not match "Song 2".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order, so the first match found wins.
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static TextView shows(MainActivity activity, String text) {
        TextView view = findText(activity.getWindow().getDecorView(), text);
        // On a miss, the view tree is printed before the assertion fails, to show what was on
        // screen.
        if (view == null) AppLauncher.printScreen(activity.getWindow().getDecorView(), "", System.out);
        assertNotNull("not on screen: " + text, view);
        return view;
    }

    /** The view showing the text, scrolling the lists under root to it as a user would. */
    public static TextView reveal(View root, String text) {
        // Text already on screen is returned without scrolling, since the loops below only run
        // while view is null.
        TextView view = findText(root, text);
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(root, lists);
        for (RecyclerView list : lists) {
            // Each list is scrolled one position at a time from 0 until the text shows up or its
            // items run out. A list without an adapter is skipped, and later lists are only
            // scrolled if earlier ones did not show the text.
            for (int i = 0; view == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                // 50 ms of main-looper time lets the scroll lay out and bind the new rows before
                // they are searched.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                view = findText(list, text);
            }
        }
        // Still null if no list under root ever showed the text.
        return view;
    }

    private static void collectLists(View v, List<RecyclerView> lists) {
        // Lists inside hidden views are skipped, as findText skips them. Nested lists are
        // collected too, parents before children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) lists.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLists(((ViewGroup) v).getChildAt(i), lists);
        }
    }

    /** The list row (item view of a RecyclerView) showing the text. */
    public static View row(View root, String text) {
        View view = reveal(root, text);
        // After this check, the text view's ancestors are climbed to the one directly under a
        // RecyclerView, which is the row's item view; callers then look for buttons in it by id.
        assertNotNull("no row showing " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Taps the view showing the text (or the nearest parent that takes taps). */
    public static void tap(View root, String text) {
        View view = reveal(root, text);
        if (view == null) AppLauncher.printScreen(root, "", System.out);
        // Taps go to the nearest ancestor with a click listener, because a row's text view usually
        // does not listen itself.
        assertNotNull("nothing to tap showing " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // performClick is true only when a listener ran, so this catches a climb that found no
        // listener at all.
        assertTrue("nothing takes a tap on " + text, view.performClick());
    }

    /** The view of the latest dialog fragment shown under the tag. */
    public static View dialog(MainActivity activity, String tag) {
        // Callers pass the fragment's class name as the tag; findFragmentByTag returns the most
        // recently added fragment with that tag.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, fragment);
        // The dialog has its own window, separate from the activity's, so searches for its content
        // must start from this decor view.
        return fragment.getDialog().getWindow().getDecorView();
    }

    /** Whether a dialog shown under the tag (several may share one) shows the text. */
    public static boolean dialogShows(MainActivity activity, String tag, String text) {
        // Every fragment is checked because several dialogs may share the tag; one whose dialog
        // does not exist yet is skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tag.equals(f.getTag()) && f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && findText(((DialogFragment) f).getDialog().getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    /** The page fragment of the page host shown under the class name. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Starts with the host's fragment found by id. Any visible fragment of the wanted type
        // then replaces it, the last one in the manager's list winning, so a page is found even
        // when it is not the one registered in the host.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(Navigate.FRAGMENT_HOLDER_ID);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) fragment = f;
        }
        // The message names the page that Navigate reports, through page(activity), to show where
        // the app actually is.
        assertTrue("not on " + type.getSimpleName() + " but " + page(activity), type.isInstance(fragment));
        return (T) fragment;
    }

    /** Opens the Me page from the navbar. */
    public static MeFragment me(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.me_button).performClick();
        // Two seconds lets the navigation and the page's loads finish before the page is looked
        // up.
        run(activity, 2);
        return page(activity, MeFragment.class);
    }

    /** Creates a personal playlist from the Me page's drawer, sees its page, and goes back to Me. */
    public static void createPlaylist(MainActivity activity, String name) throws InterruptedException {
        MeFragment me = me(activity);
        // Returns the list to its top before the My playlists row is looked for; that row's
        // three-dots button opens MeDrawerFragment.
        me.binding.meListView.scrollToPosition(0);
        run(activity, 0.2);
        row(me.binding.meListView, activity.getString(R.string.my_playlists)).findViewById(R.id.threedots_button).performClick();
        run(activity, 0.5);
        // The drawer is a dialog tagged with its class name, and its add-new-playlist button opens
        // CreatePlaylistFragment.
        dialog(activity, MeDrawerFragment.class.getName()).findViewById(R.id.add_new_playlist).performClick();
        run(activity, 1);
        CreatePlaylistFragment create = page(activity, CreatePlaylistFragment.class);
        create.binding.playlistName.setText(name);
        create.binding.txtDone.performClick();
        run(activity, 2);
        // After Done, the app is expected on the new playlist's page; this asserts it before going
        // back to Me.
        page(activity, PlaylistViewFragment.class);
        activity.onBackPressed();
        run(activity, 2);
    }

    /** Opens the search page from the search bar. */
    public static SearchFragment openSearch(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.searchbar).performClick();
        run(activity, 2);
        return page(activity, SearchFragment.class);
    }

    /** Types the query into the search page and sends it from the keyboard. */
    public static void search(MainActivity activity, SearchFragment search, String query) throws InterruptedException {
        search.binding.theSearchBar.setText(query);
        // IME_ACTION_SEARCH is the action the keyboard's search key sends, so the page's
        // editor-action handling runs the query.
        search.binding.theSearchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(activity, 3);
    }

    /** Searches for the song and opens its drawer (the row's menu) from the All tab. */
    public static SongDrawerFragment songDrawer(MainActivity activity, String query, String song) throws InterruptedException {
        SearchFragment search = openSearch(activity);
        search(activity, search, query);
        // Results sit in a ViewPager, and row finds the song in whichever visible list shows it;
        // the row's song_right_layout opens the drawer.
        row(search.binding.searchResults.searchViewPager, song).findViewById(R.id.song_right_layout).performClick();
        run(activity, 1);
        // Looked up by its class-name tag; null if no such fragment was added.
        return (SongDrawerFragment) activity.getSupportFragmentManager().findFragmentByTag(SongDrawerFragment.class.getName());
    }

    /**
     * Adds the song found by the query to the named target through the drawer's add button, then
     * goes back to the page the search started from.
     */
    public static void addToPlaylist(MainActivity activity, String query, String song, String target) throws InterruptedException {
        // The drawer's star button opens SelectSongDrawerFragment, a dialog listing the targets;
        // the target is then tapped by its text.
        songDrawer(activity, query, song).binding.starButtonTxt.performClick();
        run(activity, 2);
        tap(dialog(activity, SelectSongDrawerFragment.class.getName()), target);
        run(activity, 2);
        // Back leaves the search page and returns to the page the search started from.
        activity.onBackPressed();
        run(activity, 1);
    }

    /** The text of the latest toast, plain or with the app's icon view. */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast without a custom view keeps its text in the shadow. One with a custom view, such
        // as the icon toast, is read from its first TextView in depth-first order.
        if (toast.getView() == null) return String.valueOf(ShadowToast.getTextOfLatestToast());
        List<TextView> texts = new ArrayList<>();
        collect(toast.getView(), TextView.class, texts);
        // null when the custom view holds no TextView.
        return texts.isEmpty() ? null : texts.get(0).getText().toString();
    }

    private static <T> void collect(View v, Class<T> type, List<T> into) {
        // Unlike findText, this includes the root itself and ignores visibility.
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    /** The fragment on top of the page host. */
    public static String page(MainActivity activity) {
        // The name comes from Navigate's record of the top fragment, not from the fragment
        // manager.
        return activity.appModel.appManager.navigate.getCurrentFragmentName();
    }
}
