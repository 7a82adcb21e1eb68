/*
 * Runs the search screen: a landing view with recent and popular search chips and a
 * recommended-artists panel, and a results view with a tabbed pager. A search can start from the
 * fragment arguments, the keyboard action or a chip. doSearch spins the loader, messages the
 * service through AppModel and starts a SearchQueryRunnable. Results reaching updateSearchResults
 * are turned by showResults into a playlist message and a new MyFragmentPagerAdapter. onCreateView
 * must run before onActivityCreated, which wires the views and sets appModel and mContext for
 * doSearch and the keyboard helpers. Results and chip lists are fields that outlive the view,
 * while onDestroyView clears binding and the adapters, so later callbacks check binding first.
 */
package com.tencent.jooxlite.ui.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.tables.DbSearchQuery;
import com.tencent.jooxlite.databinding.FragmentSearchBinding;
import com.tencent.jooxlite.databinding.FragmentSearchRecentItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.SearchFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PopularSearch;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogEntry.EventType;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.artists.RecommendedArtists;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.util.SoftInputService;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.search.SearchBackClickListener;
import app.ui.search.SearchFeedbackClickListener;
import app.ui.search.SearchKeyListener;
import app.ui.search.SearchQueryRunnable;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements SearchPageNavigator {

    private static final String TAG = "SearchFragment";
    public AppModel appModel;
    public FragmentActivity mActivity;
    public Context mContext;
    public FragmentSearchBinding binding;
    /**
     * Kept when the view is destroyed, so onStart can rebuild the result tabs from it; stays null
     * until showResults first runs.
     */
    public SearchResults searchResults = null;
    /**
     * Assigned on the loader thread, then read on the UI thread to decide whether the recent
     * header is shown.
     */
    public List<DbSearchQuery> queries;
    /**
     * Starts empty and is filled from the arguments; if neither argument key holds text it stays
     * empty and no search runs on creation.
     */
    public String searchQuery = "";
    public FilterSearchAdapter recentAdapter;
    public FilterSearchAdapter popularAdapter;
    /**
     * Null until showResults creates it and again after onDestroyView; navigateToTab reads it.
     */
    public MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Loaded on a background thread in onActivityCreated, then filled on the UI thread and read by
     * the adapters; they are the same list objects the adapters hold, so they are never replaced,
     * only appended to.
     */
    private final ArrayList<String> popularSearch = new ArrayList<>(0);
    private final ArrayList<String> recentSearch = new ArrayList<>(0);

    public SearchFragment() {
    }

    /**
     * Switches to the results view and spins the loader, sends the term to the service through
     * AppModel, then hands it to a SearchQueryRunnable on a new thread so that work stays off the
     * UI thread. Needs appModel, so it can only run after onActivityCreated has set it.
     */
    private void doSearch(String searchTerm) {
        // An empty term returns before any view change, so submitting a blank bar leaves the
        // current screen as it is.
        if (searchTerm.isEmpty()) return;
        // show results view while loading
        binding.searchLanding.searchLand.setVisibility(View.INVISIBLE);
        binding.searchResults.searchRes.setVisibility(View.VISIBLE);
        // show loading animation
        showLoader();

        // send request to service
        appModel.sendMessageToService(
                25,
                0,
                1,
                searchTerm
                );
        new Thread(
                new SearchQueryRunnable(this, searchTerm)
        ).start();
    }

    /**
     * Builds one full turn about the view's centre (0.5 of its own width and height) every 900 ms,
     * repeating until clearAnimation stops it in hideLoader or showLoader.
     */
    private RotateAnimation getRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(900);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Undoes showLoader: stops the spin, hides the spinner, shows the results root and re-enables
     * the search bar.
     */
    private void hideLoader() {
        binding.imgLoading.clearAnimation();
        binding.imgLoading.setVisibility(View.GONE);
        binding.searchResults.getRoot().setVisibility(View.VISIBLE);
        binding.theSearchBar.setEnabled(true);
        hideSoftKeyboard(binding.theSearchBar);
    }

    /**
     * Clears any running spin before starting a fresh one, hides the results root and disables the
     * search bar until hideLoader runs.
     */
    private void showLoader() {
        binding.imgLoading.clearAnimation();
        binding.imgLoading.startAnimation(getRotateAnimation());
        binding.imgLoading.setVisibility(View.VISIBLE);
        binding.searchResults.getRoot().setVisibility(View.GONE);
        binding.theSearchBar.setEnabled(false);
        hideSoftKeyboard(binding.theSearchBar);
    }

    /**
     * Stores the results and sends the service a custom playlist built from the result tracks. It
     * then installs a new pager adapter and links the tab layout to it before hiding the loader.
     * The tabs take their search term from the current text of the search bar.
     */
    private void showResults(SearchResults results) {
        // Saved before the attach check, so a detached fragment can still show these results from
        // onStart later.
        searchResults = results;

        // fragment is not attached
        if (!isAdded()) {
            log.e(TAG, "Fragment not attached while showing results.");
            return;
        }

        try {
            // create search results playlist
            PlaylistObject playlist = new PlaylistObject();
            playlist.setRecId("playlistSearchId");
            playlist.setName("Search Results Playlist");
            playlist.setCustom(true);
            playlist.setPicUrl(R.drawable.secondary_logo);
            playlist.setPlaylistType("custom_playlist");
            ArrayList<SongObject> songObjects = new ArrayList<>();
            ArrayList<Track> trackList = results.getResults().getTracks();
            // With a null or empty track list the playlist is still sent, just without songs set.
            if (trackList != null && !trackList.isEmpty()) {
                for (int i = 0; i < trackList.size(); i++)
                    songObjects.add(trackList.get(i).toSongObject());
                playlist.setSongs(songObjects);
            }
            appModel.sendMessageToService(41, Integer.MAX_VALUE, R.drawable.secondary_logo, playlist);

            myFragmentPagerAdapter = new MyFragmentPagerAdapter(binding.searchResults.searchViewPager, getChildFragmentManager(), results, binding.theSearchBar.getText().toString(), this);
            // ViewPager keeps this many pages on each side of the current one; the adapter yields
            // at most five tabs, so from any tab all of them stay alive.
            binding.searchResults.searchViewPager.setOffscreenPageLimit(4);
            binding.searchResults.searchViewPager.setAdapter(myFragmentPagerAdapter);
            // setupWithViewPager builds the tabs from the adapter's page titles, which the tab
            // listener later matches by text.
            binding.searchResults.tabLayout.setupWithViewPager(binding.searchResults.searchViewPager);
            hideLoader();
        } catch (IllegalStateException e) {
            log.e(TAG, "Fragment not attached while showing results.", e);
        }
    }

    /**
     * Public entry for finished searches. Once the view is gone, binding is null after
     * onDestroyView, so the call does nothing and the results are not stored. Null results go back
     * to the landing view with the loader hidden.
     */
    public void updateSearchResults(SearchResults results) {
        if (binding != null) {
            if (results != null) {
                showResults(results);

            } else {
                hideLoader();
                binding.searchLanding.searchLand.setVisibility(View.VISIBLE);
                binding.searchResults.searchRes.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideSoftKeyboard(View view) {
        SoftInputService.hide(mContext, view.getWindowToken());
    }

    public void showSoftKeyboard(View view) {
        new SoftInputService(mContext, view).show();
    }

    /**
     * Maps a tab title to its index in the adapter's current page list and switches the pager
     * there; a title with no tab gives -1 and the pager stays put.
     */
    @Override
    public void navigateToTab(String pageTitle) {
        int newTabIndex = myFragmentPagerAdapter.getIndexOfPageWithTitle(pageTitle);
        if (newTabIndex != -1) {
            binding.searchResults.searchViewPager.setCurrentItem(newTabIndex);
        }
    }

    /**
     * Wires the whole screen once the view exists: context and AppModel, the cancel button, any
     * initial search from the arguments, tab and editor listeners, the chip lists and the
     * recommended-artists child. It then starts loading recent and popular terms.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        binding.btnCancel.setOnClickListener(new SearchBackClickListener(this));

        // Offline, only the cancel button gets wired: the landing sections are swapped for the
        // offline state, and the method returns before any other listener, adapter or background
        // load is set up.
        if (!NetworkUtils.isConnectionAvailable()) {
            binding.searchLanding.emptyStateOffline.setVisibility(View.VISIBLE);
            binding.searchLanding.headerText.setVisibility(View.GONE);
            binding.searchLanding.popularHeaderText.setVisibility(View.GONE);
            binding.searchLanding.popularSearchRv.setVisibility(View.GONE);
            binding.searchLanding.recentSearchRv.setVisibility(View.GONE);
            binding.searchLanding.recommendedWrapper.setVisibility(View.GONE);
            return;
        }

        // check for a search query in arguments
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The addSongSearchTerm key wins: if it holds text, the searchQuery key is never read
            // and no SEARCH_QUERY event is logged. For example, with both keys set, the search
            // runs on the addSongSearchTerm value.
            searchQuery = arguments.getString("addSongSearchTerm", "");
        }
        if( !searchQuery.isEmpty() ) {
            binding.searchLanding.searchLand.setVisibility(View.INVISIBLE);
            binding.searchResults.searchRes.setVisibility(View.VISIBLE);
            doSearch(searchQuery);
        }
        else if( arguments != null ) {
            searchQuery = arguments.getString("searchQuery", "");
            if( !searchQuery.isEmpty() ) {
                doSearch(searchQuery);

                // log analytics
                try {
                    // The field copies searchQuery as it is when this object is created.
                    Object eventData = new Object() {
                        public final String searchTerm = searchQuery;
                        public final String className  = TAG;
                    };
                    EventLogEntry searchLog = new EventLogEntry(EventType.SEARCH_QUERY, eventData);
                    EventLogManager.log(searchLog);
                }
                catch (Exception ex) {
                    StringHelper.logException(ex, StringHelper.startMessage("Exception logging search. ")
                            , TAG);
                }
                catch (Error er) {
                    StringHelper.logError(er, StringHelper.startMessage("Error logging search. ")
                            , TAG);
                }
            }
        }

        // log analytics search all tab
        EventLogManager.log(EventLogEntry.EventType.SEARCH_ALL, TAG);

        TabLayout tabLayout = binding.searchResults.tabLayout;
        // Logs one analytics event per tab selection, chosen by the tab's visible text; unselect
        // and reselect do nothing.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // log analytics
                try {
                    Object eventData = new Object() {
                        public final String className  = TAG;
                    };
                    CharSequence tabText = tab.getText();
                    if (tabText != null) {
                        switch (tabText.toString()) {
                            // All shares the default branch, so any title not listed here also
                            // logs SEARCH_ALL; a tab with null text logs nothing.
                            case "All":
                            default:
                                EventLogManager.log(new EventLogEntry(EventType.SEARCH_ALL, eventData));
                                break;
                            case "Tracks":
                                EventLogManager.log(new EventLogEntry(EventType.SEARCH_SONGS, eventData));
                                break;
                            case "Artists":
                                EventLogManager.log(new EventLogEntry(EventType.SEARCH_ARTIST, eventData));
                                break;
                            case "Albums":
                                EventLogManager.log(new EventLogEntry(EventType.SEARCH_ALBUM, eventData));
                                break;
                            case "Playlists":
                                EventLogManager.log(new EventLogEntry(EventType.SEARCH_PLAYLIST, eventData));
                                break;
                        }
                    }
                }
                catch (Exception ex) {
                    StringHelper.logException(ex, StringHelper.startMessage("Exception logging tab selected. ")
                            , TAG);
                }
                catch (Error er) {
                    StringHelper.logError(er, StringHelper.startMessage("Error logging tab selected. ")
                            , TAG);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // register the listener in the tab layout's listener list (once)
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Treats every listed IME action as a submit: it runs the search on the bar's text, hides
        // the keyboard and logs the query. Any other action id is only logged as an error and left
        // unhandled.
        binding.theSearchBar.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;
            switch (actionId) {
                // IME_NULL is the id passed when the action comes from the Enter key rather than
                // an IME button.
                case EditorInfo.IME_NULL:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_SEARCH:
                case EditorInfo.IME_ACTION_SEND:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_DONE:
                    doSearch(binding.theSearchBar.getText().toString());
                    InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                    }
                    handled = true;

                    // log analytics
                    try {
                        Object eventData2 = new Object() {
                            public final String searchTerm = binding.theSearchBar.getText().toString();
                            public final String className  = TAG;
                        };
                        EventLogEntry searchLog = new EventLogEntry(EventType.SEARCH_QUERY, eventData2);
                        EventLogManager.log(searchLog);
                    }
                    catch (Exception ex) {
                        StringHelper.logException(ex, StringHelper.startMessage("Exception logging editorAction. ")
                                , TAG);
                    }
                    catch (Error er) {
                        StringHelper.logError(er, StringHelper.startMessage("Error logging editorAction. ")
                                , TAG);
                    }

                    break;
                default:
                    log.e(TAG, "Uncaught editor action: " + actionId);
            }
            // True tells the EditText the action was consumed, so no default handling follows.
            return handled;
        });

        // The root takes focus so that its key listener receives key events.
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener(new SearchKeyListener(this));

        // Each RecyclerView needs its own layout manager, since a LayoutManager can be attached to
        // only one RecyclerView at a time.
        FlexboxLayoutManager recentFlexboxLayoutManager = new FlexboxLayoutManager(mContext);
        recentFlexboxLayoutManager.setFlexDirection(0);
        recentFlexboxLayoutManager.setJustifyContent(0);
        FlexboxLayoutManager popularFlexboxLayoutManager = new FlexboxLayoutManager(mContext);
        popularFlexboxLayoutManager.setFlexDirection(0);
        popularFlexboxLayoutManager.setJustifyContent(0);

        binding.searchLanding.recentSearchRv.setLayoutManager(recentFlexboxLayoutManager);
        binding.searchLanding.popularSearchRv.setLayoutManager(popularFlexboxLayoutManager);

        // Keeps up to 10 off-screen chip views ready without rebinding.
        binding.searchLanding.recentSearchRv.setItemViewCacheSize(10);
        binding.searchLanding.popularSearchRv.setItemViewCacheSize(10);

        // Popular Search
        popularAdapter = new FilterSearchAdapter(popularSearch, "popular");
        recentAdapter = new FilterSearchAdapter(recentSearch, "recent");

        // Must come before setAdapter, because RecyclerView rejects setHasStableIds once the
        // adapter has observers. The ids are the positions returned by getItemId.
        recentAdapter.setHasStableIds(true);
        popularAdapter.setHasStableIds(true);

        binding.searchLanding.recentSearchRv.setAdapter(recentAdapter);
        binding.searchLanding.popularSearchRv.setAdapter(popularAdapter);

        // The term lists are fields and survive onDestroyView, so a recreated view may find them
        // already filled and needs a refresh.
        if (popularSearch.size() > 0) {
            popularAdapter.notifyDataSetChanged();
        }

        // Places a RecommendedArtists child, with its arguments, into recommended_wrapper through
        // the child fragment manager and on its back stack.
        try {
            Fragment homeFragment = new RecommendedArtists();
            Bundle args = new Bundle();
            args.putString("addSong", "addSong");
            args.putBoolean("showTitle", true);
            homeFragment.setArguments(args);

            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.recommended_wrapper, homeFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (IllegalArgumentException e) {
            log.e(TAG,StringHelper.startMessage("Exception replacing recommended. ").append(e.getMessage()).toString());
        }

        // Show Loader
        appModel.appManager.setLoadingView(View.VISIBLE);

        // load recent and popular searches in the background
        Thread thread = new Thread(() -> {
            // Runs off the main thread. Terms are collected here and added to the adapter lists
            // on the UI thread; each new query goes at its database index, capped at the list size.
            queries = JooxLiteApplication.getDatabase(mContext).getSearchQueryDao().getSearchQueries();
            // Collapses duplicates, keeping each text at its first place in the order the DAO
            // returns.
            ArrayList<String> loadedRecent = new ArrayList<>();
            for (int idx = 0; idx < queries.size(); idx++) {
                String queryText = queries.get(idx).getQuery_text();
                if (!loadedRecent.contains(queryText)) {
                    loadedRecent.add(queryText);
                }
            }
            ArrayList<String> loadedPopular = new ArrayList<>();
            // A failed popular fetch is logged, and loadedPopular keeps whatever was collected
            // before the failure; recent terms are still applied.
            try {
                ArrayList<PopularSearch> popularSearchTerms = new SearchFactory().getPopularSearchTerms();
                for (int idx = 0; idx < popularSearchTerms.size(); idx++) {
                    String term = popularSearchTerms.get(idx).getSearchTerm();
                    if (!loadedPopular.contains(term)) {
                        loadedPopular.add(term);
                    }
                }
            } catch (Exception ex) {
                StringHelper.logException(ex, StringHelper.startMessage("Exception getting popular searches. "), TAG);
            }
            // When the fragment has no activity by now, nothing is applied and both lists keep
            // their old content.
            Activity lifecycleActivity = getActivity();
            if (lifecycleActivity != null) {
                lifecycleActivity.runOnUiThread(() -> {
                    for (int idx = 0; idx < loadedRecent.size(); idx++) {
                        String queryText = loadedRecent.get(idx);
                        if (!recentSearch.contains(queryText)) {
                            // Example: recentSearch is [a] and loadedRecent is [b, a, c]. b goes
                            // in at min(0, 1) = 0, giving [b, a]. a is skipped. c goes in at
                            // min(2, 2) = 2, giving [b, a, c].
                            recentSearch.add(Math.min(idx, recentSearch.size()), queryText);
                        }
                    }
                    // Popular terms not already present are appended at the end, in fetch order.
                    for (String term : loadedPopular) {
                        if (!popularSearch.contains(term)) {
                            popularSearch.add(term);
                        }
                    }
                    // The lists are filled even without a view; only hiding the loader and
                    // refreshing the adapters need the binding.
                    if (binding != null) {
                        // Hide Loader
                        appModel.appManager.setLoadingView(View.GONE);
                        // The header follows the raw query rows, so it shows whenever the database
                        // returned any, duplicates included.
                        if (!queries.isEmpty()) {
                            binding.searchLanding.headerText.setVisibility(View.VISIBLE);
                        }
                        if (recentSearch.size() > 0) {
                            recentAdapter.notifyDataSetChanged();
                        }
                        // Popular chips are refreshed even when that list is empty.
                        popularAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // Start Thread
        thread.start();

        binding.searchResults.notFoundFeedback.setOnClickListener(new SearchFeedbackClickListener(this));

        // pre-fill the search bar with the query
        if(!searchQuery.isEmpty()) {
            // Any initial search already started earlier in this method; this only puts its term
            // in the bar.
            binding.theSearchBar.setText(searchQuery);

            // hide soft keyboard
            hideSoftKeyboard(binding.theSearchBar);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Passes false because the fragment manager attaches the returned root to the container
        // itself.
        binding = FragmentSearchBinding.inflate(inflater, container, false);

        // return the root view
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only view-bound objects are dropped; searchResults, queries and the term lists stay for
        // the next view.
        super.onDestroyView();

        binding = null;
        recentAdapter = null;
        popularAdapter = null;
        myFragmentPagerAdapter = null;
    }

    /**
     * On each start, re-shows stored results, which rebuilds the pager adapter and sends the
     * playlist again. With no results, it raises the keyboard when online.
     */
    @Override
    public void onStart() {
        super.onStart();
        // if we already have results then show them
        if(searchResults != null) {
            showResults(searchResults);
        }
        // else show the soft keyboard
        else if( NetworkUtils.isConnectionAvailable() ) {
            // when search is first selected, we automatically show soft keyboard
            showSoftKeyboard(binding.theSearchBar);
        }
    }


    /**
     * Shows a list of terms as tappable chips; tapping one fills the search bar, runs doSearch
     * with it and logs a popular or recent event. It is an inner class, not static, because it
     * uses the fragment's binding, doSearch and inflater.
     */
    public class FilterSearchAdapter extends RecyclerView.Adapter<FilterSearchAdapter.MyViewHolder> {

        /**
         * The same list object the fragment's loader fills, so additions show after a notify
         * without handing the adapter a new list.
         */
        final ArrayList<String> queryList;
        /**
         * Only "popular" and "recent" choose an event type; with any other value, a tap logs no
         * event.
         */
        private final String type;

        public FilterSearchAdapter(ArrayList<String> queryList, String type) {
            this.queryList = queryList;
            this.type = type;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(FragmentSearchRecentItemBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            // Binds only positions inside the list; otherwise the holder is left untouched.
            if (position != -1 && queryList.size() > position) {
                holder.binding.txtFilterButton.setText(queryList.get(position));
                // The listener reads the term again at click time, using the position captured at
                // bind time.
                holder.binding.txtFilterButton.setOnClickListener(view -> {
                    hideSoftKeyboard(binding.theSearchBar);
                    binding.theSearchBar.setText(queryList.get(position));
                    doSearch(queryList.get(position));

                    // log analytics
                    try {
                        Object eventData2 = new Object() {
                            public final String searchTerm = queryList.get(position);
                            public final String className  = TAG;
                        };
                        if( TextUtils.equals(type, "popular")) {
                            EventLogEntry searchLog = new EventLogEntry(EventType.POPULAR_SEARCH, eventData2);
                            EventLogManager.log(searchLog);
                        }
                        else if( TextUtils.equals(type, "recent")) {
                            EventLogEntry searchLog = new EventLogEntry(EventType.RECENT_SEARCH, eventData2);
                            EventLogManager.log(searchLog);
                        }
                    }
                    catch (Exception ex) {
                        StringHelper.logException(ex, StringHelper.startMessage("Exception logging searchClick. ")
                                , TAG);
                    }
                    catch (Error er) {
                        StringHelper.logError(er, StringHelper.startMessage("Error logging searchClick. ")
                                , TAG);
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            return queryList.size();
        }

        // provide a reference to the holder.
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FragmentSearchRecentItemBinding binding;

            public MyViewHolder(FragmentSearchRecentItemBinding b) {
                // call super constructor
                super(b.getRoot());
                binding = b;
            }
        }

        /**
         * Returns the position as the stable id, so an id identifies a slot rather than a term.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Supplies the result tabs: an All page, then Tracks, Artists, Albums and Playlists pages for
     * each non-empty category. getAllPages builds them fresh whenever a page, title, count or
     * index is asked for. With null results it reports one page, a SearchMessage for the term
     * titled All.
     */
    public static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private final SearchResults searchResults;
        public final String searchTerm;
        public final ViewPager viewPager;
        private final SearchPageNavigator navigator;

        public MyFragmentPagerAdapter(ViewPager vp, FragmentManager fm, SearchResults results, final String searchTxt, SearchPageNavigator nav) {
            super(fm, 1);
            searchResults = results;
            searchTerm = searchTxt;
            viewPager = vp;
            navigator = nav;
        }

        @Override

        public int getCount() {
            // Null results count as one page, matching the fallback in getItem and getPageTitle.
            if(searchResults != null) {
                return getAllPages().size();
            } else {
                log.e(TAG,"search results are null");
            }
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
            if(searchResults != null) {
               // Builds every page and keeps only the fragment at this position; the pager calls
               // this when it needs a new page fragment.
               result = getPageAtPosition(position).first;
            }
            else {
                log.e(TAG,"search results are null");
                //create a result message to return in this error case
                result = SearchMessage.newInstance(searchTerm);
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence result = "All";
            if(searchResults != null) {
                result = getPageAtPosition(position).second;
            }
            else {
                log.e(TAG,"search results are null");
            }
            return result;
        }

        /**
         * Always yields the All page first, then one page per non-empty category in a fixed order,
         * so indices shift with the results. Example: tracks and albums only gives All, Tracks,
         * Albums, putting Albums at 2 with no Artists page.
         */
        private ArrayList<Pair<Fragment, String>> getAllPages() {
            SearchResults.Results results = searchResults.getResults();
            boolean hasTracks = !results.getTracks().isEmpty();
            boolean hasArtists = !results.getArtists().isEmpty();
            boolean hasAlbums = !results.getAlbums().isEmpty();
            boolean hasPlaylists = !results.getPlaylists().isEmpty();
            boolean hasSomething = hasTracks || hasArtists || hasAlbums || hasPlaylists;
            ArrayList<Pair<Fragment, String>> tabs = new ArrayList<>();
            // All shows the combined results when any category has items, and a SearchMessage for
            // the term when all four are empty.
            tabs.add(new Pair(hasSomething? AllSearch.newInstance(searchResults, navigator) : SearchMessage.newInstance(searchTerm), "All"));
            if(hasTracks) tabs.add(new Pair(SongSearch.newInstance(results.getTracks()), "Tracks"));
            if(hasArtists) tabs.add(new Pair(ArtistSearch.newInstance(results.getArtists()), "Artists"));
            if(hasAlbums) tabs.add(new Pair(AlbumSearch.newInstance(results.getAlbums()), "Albums"));
            if(hasPlaylists) tabs.add(new Pair(PlaylistSearch.newInstance(results.getPlaylists()), "Playlists"));
            return tabs;
        }

        private Pair<Fragment, String> getPageAtPosition(int position) {
            ArrayList<Pair<Fragment, String>> pages = getAllPages();
            return pages.get(position);
        }

        /**
         * Linear search for an exact title match; returns -1 when no page has it, e.g. Artists
         * when no artists were found.
         */
        public int getIndexOfPageWithTitle(String title) {
            int result = -1;
            ArrayList<Pair<Fragment, String>> pages = getAllPages();
            for(int idx=0;idx<pages.size();++idx) {
                Pair<Fragment, String> page = pages.get(idx);
                if(page.second.equals(title)) {
                    result = idx;
                    break;
                }
            }
            return result;
        }
    }

}
