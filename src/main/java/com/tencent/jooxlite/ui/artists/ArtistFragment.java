/*
 * Lists artists in a vertical RecyclerView under a title taken from the fragment arguments.
 * Loading runs off the main thread in ArtistsLoadRunnable, which is given this fragment and a page
 * number. The adapter shows whatever the public Artists list holds, so a recreated view reuses a
 * non-empty list instead of loading again. Scrolling the outer NestedScrollView to its bottom
 * requests page 1. The binding and adapter exist only between onCreateView and onDestroyView.
 */
package com.tencent.jooxlite.ui.artists;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.FragmentArtistsBinding;
import com.tencent.jooxlite.databinding.FragmentArtistsItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.artists.ArtistsBackListener;
import app.ui.artists.ArtistsItemClickListener;
import app.ui.artists.ArtistsLoadRunnable;

import java.util.ArrayList;

public class ArtistFragment extends Fragment
{
    private static final String TAG = "ArtistFragment";

    public AppModel appModel;
    public FragmentArtistsBinding binding;
    public Context context;
    public ArtistsAdapter mAdapter;
    private final ArrayList<Artist> artists = new ArrayList<>();
    public String id;
    public String title;
    public PaginatorInterface<Artist> artistsByTag;

    public ArrayList<Artist> Artists = new ArrayList<>();

    private void populateArtists(final int page)
    {
        // Every call starts a fresh thread, so repeated calls, such as several bottom-of-scroll
        // events, can run loads at the same time.
        if (page > 0) appModel.appManager.setLoadingView(View.VISIBLE, true);
        else appModel.appManager.setLoadingView(View.VISIBLE);

        new Thread(new ArtistsLoadRunnable(this, page)).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context = getContext();

        final FragmentActivity activity = requireActivity();
        // Scoped to the activity, so every fragment of the same activity gets the same AppModel
        // and appManager.
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        Bundle bundle = getArguments();

        // Without arguments, id and title stay null and the title view shows no text.
        if (bundle != null)
        {
            id = bundle.getString("id");
            title = bundle.getString("title");
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.rcArtists.setLayoutManager(layoutManager);
        // Scrolling is handed to the enclosing NestedScrollView, whose scroll listener below
        // drives paging.
        binding.rcArtists.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to the same Artists list, so items added to it appear
        // after notifyDataSetChanged.
        mAdapter = new ArtistsAdapter(Artists);
        binding.rcArtists.setAdapter(mAdapter);

        binding.txtPageTitle.setText(title);

        binding.fragmentScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> {
            // The bottom is reached when y equals child height minus viewport height; for example,
            // a 3000 px child in a 1200 px view ends at y = 1800. The y > 0 test skips content
            // that fits without scrolling, where both sides can be 0.
            if (y == scrollView.getChildAt(0).getHeight() - scrollView.getHeight() && y > 0) populateArtists(1);
        });

        binding.backButton.setOnClickListener(new ArtistsBackListener(this));

        // Artists is a fragment field, so it outlives the view; when it already has items, they
        // are shown and no load starts.
        if (Artists.size() > 0)
        {
            appModel.appManager.setLoadingView(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            populateArtists(0);
            // Hides any soft keyboard still open from the previous screen before the list loads.
            InputMethodManager imm = (InputMethodManager) requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentArtistsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The view hierarchy is gone at this point, so references to it are dropped; the list
        // stays for the next view.
        binding = null;
        mAdapter = null;
    }

    public class ArtistsAdapter extends RecyclerView.Adapter<ArtistsAdapter.MyViewHolder>
    {
        private static final String TAG = "ArtistsAdapter";
        // Lets item helpers outside this class reach the hosting fragment
        public final ArtistFragment fragment = ArtistFragment.this;
        public final ArrayList<Artist> artist;

        public ArtistsAdapter(ArrayList<Artist> artist)
        {
            this.artist = artist;
        }

        @Override
        public int getItemCount()
        {
            // A null list is treated as empty.
            if (artist == null) return 0;
            else return artist.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position)
        {
            // Guards against a position that is no longer inside the list, for example after the
            // list shrank before a rebind.
            if (position != RecyclerView.NO_POSITION && artist.size() > position)
            {
                holder.binding.artistsItemTitle.setText(artist.get(position).getName());
                ImageHandler.createImageRoundedCorners(artist.get(position).getImages())
                    .into(holder.binding.artistsItemImage);
                // A new listener is made on each bind with this adapter and the bound position, so
                // the listener always holds the current row's index.
                holder.binding.artist.setOnClickListener(new ArtistsItemClickListener(this, position));
            }
        }

        @NonNull
        @Override
        public ArtistsAdapter.MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int itemType)
        {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new MyViewHolder(FragmentArtistsItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public final FragmentArtistsItemBinding binding;

            public MyViewHolder(FragmentArtistsItemBinding binding)
            {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
