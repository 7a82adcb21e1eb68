/*
 * Builds the add-song screen. It has a search bar and recent-search chips, and both call doSearch
 * to open SearchFragment with the term. It also shows past queries read from the database on a
 * worker thread, a recommended-artists fragment and a favourites counter. Setup runs in
 * onActivityCreated and relies on onCreateView having already created the binding. The
 * recentSearch list is shared with FilterSearchAdapter and changed only on the UI thread; a
 * MessageHandler registered with AppModel refreshes the counter, and onDestroyView unregisters it
 * and clears the view references that later callbacks check.
 */
package com.tencent.jooxlite.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.database.tables.DbSearchQuery;
import com.tencent.jooxlite.databinding.FragmentAddSongBinding;
import com.tencent.jooxlite.databinding.FragmentSearchRecentItemBinding;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory.CachedTrackFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.ui.artists.RecommendedArtists;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.search.AddSongBackClickListener;
import app.ui.search.AddSongClickListener;
import app.ui.search.AddSongFavouriteClickListener;
import app.ui.search.AddSongLoadingRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that is responsible for displaying
 * the favourite songs count  of a playlist.
 *
 * @see RecommendedArtists
 */
public class AddSongFragment extends Fragment {
    private final static String TAG = "AddSongFragment";
    /**
     * The adapter keeps this same list, and as a fragment field it outlives view recreation, which
     * is why the load below skips entries already present.
     */
    private final ArrayList<String> recentSearch = new ArrayList<>(0);
    public FilterSearchAdapter recentAdapter;
    public Context mContext;
    public FragmentActivity mActivity;
    public List<DbSearchQuery> queries;
    public int favSongCount = 0;
    public final CachedTrackFactory cachedTrackFactory = new CachedTrackFactory();

    /**
     * Id returned by AppModel.addMessageHandler, kept so onDestroyView can remove the same
     * handler.
     */
    public int messageHandler = 0;
    public AppModel appModel;
    private FragmentAddSongBinding binding;

    public void hideRecentSearches() {
        // Does nothing once the view is destroyed; the list entries themselves stay, only the
        // views are hidden.
        if (binding != null) {
            binding.delete.setVisibility(View.GONE);
            binding.recentSearchRv.setVisibility(View.GONE);
            binding.headerWrapper.setVisibility(View.GONE);
            recentAdapter.notifyDataSetChanged();
        }
    }

    public void doSearch(String query){
        Bundle b = new Bundle();
        // The shared loading view is shown before navigating, and the term travels under the key
        // "addSongSearchTerm" in the arguments passed to the page.
        appModel.appManager.setLoadingView(View.VISIBLE);
        b.putString("addSongSearchTerm", query);
        Navigate nav = appModel.appManager.navigate;
        if (null != nav) {
            nav.page(SearchFragment.class.getName(), b);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();

        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        binding.backButton.setOnClickListener(new AddSongBackClickListener(this));

        binding.searchbar.setOnEditorActionListener((TextView.OnEditorActionListener) (v, actionId, event) -> {
            // All six listed IME actions run the search, hide the keyboard and return true to
            // consume the event; any other action is logged and false lets the system handle it.
            switch (actionId) {
                case EditorInfo.IME_ACTION_UNSPECIFIED:
                case EditorInfo.IME_ACTION_GO:
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_NEXT:
                case EditorInfo.IME_ACTION_SEND:
                case EditorInfo.IME_ACTION_SEARCH:
                    doSearch(binding.searchbar.getText().toString());
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
                    }
                    return true;
                default:
                    log.e(TAG, "Uncaught editor action: " + actionId);
            }
            return false;
        });

        // Only empties the text; no search is run.
        binding.btnClear.setOnClickListener(v -> binding.searchbar.setText(""));

        binding.favs.setOnClickListener(new AddSongFavouriteClickListener(this));


        // Recent Search data set and recyclerview code
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        // Row direction, items packed at the start (both the defaults).
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        binding.recentSearchRv.setLayoutManager(layoutManager);
        recentAdapter = new FilterSearchAdapter(recentSearch);
        // Stable ids come from getItemId, which returns the position.
        recentAdapter.setHasStableIds(true);
        // Keeps up to 10 off-screen chip views ready for reuse.
        binding.recentSearchRv.setItemViewCacheSize(10);
        binding.recentSearchRv.setAdapter(recentAdapter);

        // The loading runnable is posted first, the queries are read from the database on this
        // thread, then the texts go back to the UI thread; a null activity skips both UI posts.
        new Thread(() -> {
            Activity a = getActivity();
            if(a != null){
                // Loading data to recycleview using thread to get data from database
                a.runOnUiThread(new AddSongLoadingRunnable(this));
            }
            queries = JooxLiteApplication.getDatabase(mContext).getSearchQueryDao().getSearchQueries();
            // Query texts are collected here; duplicates are skipped when they are appended
            // to recentSearch on the UI thread, where the adapter reads it.
            final ArrayList<String> loaded = new ArrayList<>();
            for (int i = 0; i < queries.size(); i++) {
                loaded.add(queries.get(i).getQuery_text());
            }
            if(a != null){
                a.runOnUiThread(() -> {
                    for (String item : loaded) {
                        // Queries "rock", "jazz", "rock" give the list "rock", "jazz"; a text
                        // already present from an earlier load of this fragment is skipped as
                        // well.
                        if (!recentSearch.contains(item)) {
                            recentSearch.add(item);
                        }
                    }
                    //Make sure fragment codes are executed only when the fragment's view is available.
                    // ie. User hasn't navigated away
                    if (binding != null) {
                        appModel.appManager.setLoadingView(View.GONE);
                        // Visibility follows the raw query list, not the de-duplicated one: with
                        // no stored queries the header, list and delete button are hidden.
                        if (!queries.isEmpty()) {
                            binding.delete.setVisibility(View.VISIBLE);
                            binding.headerWrapper.setVisibility(View.VISIBLE);
                        } else {
                            binding.headerWrapper.setVisibility(View.GONE);
                            binding.recentSearchRv.setVisibility(View.GONE);
                            binding.delete.setVisibility(View.GONE);
                        }
                        if (recentSearch.size() > 0) {
                            recentAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();

        // Runs before the thread finishes, so it shows the list as it was before this load.
        recentAdapter.notifyDataSetChanged();

        // delete all recent search
        binding.delete.setOnClickListener(new AddSongClickListener(this));

        // Load recommended artists
        try {
            Fragment fragment = new RecommendedArtists();
            Bundle bundle = new Bundle();
            bundle.putString("addSong", "addSong");

            fragment.setArguments(bundle);

            // Uses the activity's fragment manager rather than a child manager, so the transaction
            // belongs to the activity.
            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            // The recommended artists replace whatever is in the wrapper; not added to the back stack.
            @SuppressLint("CommitTransaction") FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.recommended_wrapper, fragment);
            ft.commit();
        }
        catch (IllegalArgumentException e){
            // A failure here is only logged, and setup of the counter and message handler below
            // still runs.
            log.e(TAG, "Exception replace recommended. " + e.getMessage());
        }

        // Sets the counter once now; later changes arrive through the handler registered next.
        setFavouriteCount();
        messageHandler = appModel.addMessageHandler(new MessageHandler(this));
    }

    /**
     * Method inflates this fragment's view using view binding.
     *
     * @see FragmentAddSongBinding
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself;
        // onActivityCreated depends on this binding already existing.
        binding = FragmentAddSongBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Lifecycle method used for clearing all remnants of this fragment
     * when necessary.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the id saved in onActivityCreated, then drops view-bound references;
        // the worker thread's UI callback and hideRecentSearches check binding for null to skip
        // work after this.
        appModel.removeMessageHandler(messageHandler);
        binding = null;
        recentAdapter = null;
        mActivity = null;
        mContext = null;
    }

    public void onResume() {
        super.onResume();
        // Rebinds the chips when the fragment returns to the foreground; the adapter exists
        // because onActivityCreated runs before onResume.
        recentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    public static class MessageHandler extends Handler {
        /**
         * A weak reference so a queued message does not keep the fragment alive; a collected
         * fragment makes the message a no-op.
         */
        private final WeakReference<AddSongFragment> frag;

        public MessageHandler(AddSongFragment f) {
            frag = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            AddSongFragment f = frag.get();
            if(f == null){
                return;
            }
            switch (msg.what) {
                // Only what 9 with the object "favourite" refreshes the count; any other message
                // is ignored.
                case 9:
                    if ("favourite".equals((String) msg.obj)) {
                        f.setFavouriteCount();
                    }
            }
        }
    }

    /**
     * An inner, non-static class, so each chip can call the fragment's doSearch and inflate with
     * its layout inflater.
     */
    public class FilterSearchAdapter extends RecyclerView.Adapter<FilterSearchAdapter.MyViewHolder> {
        private final ArrayList<String> queryList;

        public FilterSearchAdapter(ArrayList<String> get) {
            queryList = get;
        }

        @Override
        public int getItemCount() {
            return queryList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Skips a position the list no longer holds, leaving the holder's previous text in
            // place.
            if (position == RecyclerView.NO_POSITION || queryList.size() <= position) {
                return;
            }
            holder.binding.txtFilterButton.setText(queryList.get(position));

            // The position is captured at bind time, so a click searches for the text at that
            // index when the chip is clicked.
            holder.binding.txtFilterButton.setOnClickListener(v -> doSearch(queryList.get(position)));
        }

        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentSearchRecentItemBinding binding = FragmentSearchRecentItemBinding.inflate(getLayoutInflater(), parent, false);
            return new MyViewHolder(binding);
        }

        public long getItemId(int position) {
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FragmentSearchRecentItemBinding binding;

            public MyViewHolder(@NonNull FragmentSearchRecentItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    public void setFavouriteCount() {
        // Non-VIP users see "0". For VIP users the text is the note count of the playlist whose id
        // is "favourite", so 12 gives "12"; with no such playlist the previous text stays.
        if (!AuthManager.getInstance().isUserVip()) {
            binding.searchSongCountFavourite.setText("0");
        }
        for (PlaylistObject playlistObject : appModel.getPlaylists()) {
            if ("favourite".equals(playlistObject.getId())) {
                if (AuthManager.getInstance().isUserVip()) {
                    binding.searchSongCountFavourite.setText(String.valueOf(playlistObject.getNoteCount()));
                }
            }
        }
    }
}
