/*
 * Shows a horizontal strip of artists, hot or recommended depending on the "type" argument, which
 * defaults to "hot". populateArtists fetches a page on a background thread through ArtistFactory,
 * keeping the current PaginatorInterface in categoryPaginator. It then adds that page's items to
 * hotArtist on the main thread and refreshes the adapter. CustomScrollListener flags when the last
 * item is in view and requests the next page once scrolling stops; that page is loaded from the
 * paginator's next URL. When an "addSong" argument is present, a header and an arrow are shown
 * with their own click listeners.
 */
package com.tencent.jooxlite.ui.artists;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentArtistRecommendedItemBinding;
import com.tencent.jooxlite.databinding.FragmentArtistRecommendedRcBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.ArtistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.artists.RecommendedArtistClickListener;
import app.ui.artists.RecommendedArtistsCategoryButtonListener;
import app.ui.artists.RecommendedArtistsCategoryClickListener;

import java.util.ArrayList;

public class RecommendedArtists extends Fragment
{
    public static final String TAG = "RecommendedArtists";

    public AppModel appModel;
    private FragmentArtistRecommendedRcBinding binding;
    public RecommendedArtistsAdapter mAdapter;

    /**
     * Grows by appending each page; a page-0 load clears it first.
     */
    public final ArrayList<Artist> hotArtist = new ArrayList<>(0);
    public String whichArtists;
    public PaginatorInterface<Artist> categoryPaginator;
    public String addSong;
    public boolean showTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        final FragmentActivity act = getActivity();
        appModel = (AppModel) StringHelper.getViewModel(act, AppModel.class);
        Bundle bundle = getArguments();

        if (bundle != null)
        {
            // Defaults to null here and is replaced by "hot" further down, so only an explicit
            // type other than "hot" loads recommended artists.
            whichArtists = bundle.getString("type", null);
            addSong = bundle.getString("addSong");
            showTitle = bundle.getBoolean("showTitle", false);
        }

        // The title container is only ever made visible here; otherwise the layout's own
        // visibility stands.
        if (showTitle) binding.titleContainer.setVisibility(View.VISIBLE);

        if (addSong != null)
        {
            binding.header.setText(R.string.artists);
            binding.textArrow.setVisibility(View.VISIBLE);

            binding.textArrow.setOnClickListener(new RecommendedArtistsCategoryButtonListener(this));
            binding.header.setOnClickListener(new RecommendedArtistsCategoryClickListener(this));

        }

        if (whichArtists == null) whichArtists = "hot";
        // Runs before the adapter exists, which works because the fetch is on another thread and
        // its list update is posted to the main thread, still busy in this method, so mAdapter is
        // set before that update runs.
        populateArtists(0);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        binding.recommendedArtistsRv.setLayoutManager(layoutManager);
        binding.recommendedArtistsRv.setNestedScrollingEnabled(true);
        mAdapter = new RecommendedArtistsAdapter();
        binding.recommendedArtistsRv.setAdapter(mAdapter);
        binding.recommendedArtistsRv.addOnScrollListener(new CustomScrollListener());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentArtistRecommendedRcBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding = null;
        mAdapter = null;
    }

    public void populateArtists(final int page)
    {
        // Every load, including page 0, uses the two-argument form with true.
        appModel.appManager.setLoadingView(View.VISIBLE, true);

        new Thread(() -> {
            ArtistFactory factory = new ArtistFactory();

            // Page 0 starts a new paginator for the chosen type; any other page advances the
            // current one.
            if (page == 0)
            {
                try
                {
                    if (TextUtils.equals(whichArtists, "hot")) categoryPaginator = factory.getHotArtists();
                    else categoryPaginator = factory.getRecommended();
                }
                catch (Exception exception)
                {
                    // On failure the previous paginator stays, so its contents are loaded again
                    // below.
                    StringHelper.logException(exception, StringHelper.newStringBuilder("Error populating artists: "), TAG);
                }
            }
            else
            {
                // With no paginator or no next page, the paginator becomes null, and below only
                // the loading view is hidden; nothing is added to the list.
                if (categoryPaginator != null && categoryPaginator.hasNext())
                {
                    try
                    {
                        categoryPaginator = factory.getPaginatorByUrl(categoryPaginator.getNextUrl());
                    }
                    catch (Exception exception)
                    {
                        StringHelper.logException(exception, StringHelper.newStringBuilder("Error paginating artists: "), TAG);
                        categoryPaginator = null;
                    }
                }
                else categoryPaginator = null;
            }

            // Copied into a final local so the lambda below captures one fixed paginator, even if
            // categoryPaginator is reassigned by another load.
            final PaginatorInterface<Artist> paginator = categoryPaginator;
            if (paginator == null) appModel.appManager.setLoadingView(View.GONE);
            else
            {
                // Read on the background thread; only the list changes are moved to the main
                // thread.
                final ArrayList<Artist> artists = paginator.get();
                // hotArtist is written on the main thread, where the adapter reads it.
                final Activity activity = getActivity();

                // If the fragment is no longer attached, getActivity returns null and this page's
                // results are dropped.
                if (activity != null) activity.runOnUiThread(() -> {
                    // Clearing happens in the same main-thread step as adding, so the adapter
                    // never sees an emptied list between two frames.
                    if (page == 0) hotArtist.clear();
                    if (artists != null) hotArtist.addAll(artists);
                    // If the view is gone, the items are still stored in hotArtist, but no refresh
                    // happens because mAdapter is null as well.
                    if (binding != null)
                    {
                        mAdapter.notifyDataSetChanged();
                        appModel.appManager.setLoadingView(View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Turns reaching the end of the strip into one next-page request, made only after scrolling
     * comes to rest.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener
    {
        public int currentState;
        public int lastState;
        public boolean waitingToPopulate = false;

        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView rv, final int newState)
        {
            lastState = currentState;
            currentState = newState;

            // Waiting for the idle state avoids loading in the middle of a fling; clearing the
            // flag means one request for each time the end is reached.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && waitingToPopulate)
            {
                waitingToPopulate = false;
                populateArtists(1);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy)
        {
            super.onScrolled(rv, dx, dy);
            final LinearLayoutManager manager = (LinearLayoutManager) binding
                .recommendedArtistsRv.getLayoutManager();

            if (manager != null)
            {
                int visibleItemCount = manager.getChildCount();
                int totalItemCount = manager.getItemCount();
                int firstVisible = manager.findFirstVisibleItemPosition();

                // For example, 4 visible items starting at index 16 of 20 gives 20 >= 20, so a
                // load is queued; firstVisible is -1 when nothing is shown, and that case is
                // skipped.
                if ((visibleItemCount + firstVisible) >= totalItemCount && firstVisible >= 0)
                    waitingToPopulate = true;
            }
        }
    }

    public class RecommendedArtistsAdapter extends RecyclerView.Adapter<RecommendedArtistsAdapter.MyViewHolder>
    {
        public static final String TAG = "RecommendedArtistsAdapter";

        // Lets item helpers outside this class reach the hosting fragment
        public final RecommendedArtists fragment = RecommendedArtists.this;

        @Override
        public int getItemCount()
        {
            // Reads the fragment's hotArtist directly, so the adapter keeps no copy of the list.
            return hotArtist.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position)
        {
            // Skips positions outside the current hotArtist list.
            if (position != RecyclerView.NO_POSITION && hotArtist.size() > position)
            {
                holder.binding.artistTitle.setText(hotArtist.get(position).getName());
                ImageHandler.createImageCircle(hotArtist.get(position).getImage()).into(holder.binding.artistImage);

                // Each bind makes a listener with this adapter and the bound position;
                // RecommendedArtistItemInfo reads hotArtist through the adapter's fragment field.
                holder.binding.recommendedArtist
                    .setOnClickListener(new RecommendedArtistClickListener(this, position));
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int itemType)
        {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new MyViewHolder(
                FragmentArtistRecommendedItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public FragmentArtistRecommendedItemBinding binding;

            public MyViewHolder(FragmentArtistRecommendedItemBinding binding)
            {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
