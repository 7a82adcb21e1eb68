/*
 * Shows the signed-in user's account page: ID, nickname, avatar, VIP badge, song counts for the
 * favourite and recent lists, and a horizontal list of personal playlists. onCreateView inflates
 * the binding, and onActivityCreated, which runs after it, fills the counts from playlists already
 * cached in the shared AppModel, starts a background thread with LoadPersonalPlaylistsRunnable and
 * attaches click listeners. The nested adapter binds each PersonalPlaylist's image and name and
 * passes the item's position to a click listener. binding and mAdapter are null after
 * onDestroyView.
 */
package com.tencent.jooxlite.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentAccountDetailItemBinding;
import com.tencent.jooxlite.databinding.FragmentAccountDetailsBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.util.ImageHandler;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.account.FavouriteClickListener;
import app.ui.account.LoadPersonalPlaylistsRunnable;
import app.ui.account.PersonalPlaylistClickListener;
import app.ui.account.RecentClickListener;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsFragment extends Fragment {
    private static final String TAG = "AccountDetailsFragment";
    public FragmentActivity activity;
    public Context mContext;
    public FragmentAccountDetailsBinding binding;
    public final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    public ArrayList<PersonalPlaylist> personalPlaylists = new ArrayList<>();
    public PersonalPlaylistAdapter mAdapter;
    public AppModel appModel;
    /**
     * These stay 0 when the cache has no matching entry, so the counters then show 0.
     */
    private int favSongCount = 0, recentSongCount = 0;

    public AccountDetailsFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        appModel = (AppModel) StringHelper.getViewModel(activity, AppModel.class);
        final @NonNull StringBuilder accountIdBuilder;
        mContext = getContext();
        // Horizontal and not reversed, so the playlists scroll sideways in list order.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        binding.accountDetailRv.setLayoutManager(layoutManager);

        // Counts come only from what AppModel already holds and nothing is fetched here, so a null
        // or empty cache leaves both counters at 0.
        final List<PlaylistObject> cachedPlaylists = appModel.getPlaylists();
        if (cachedPlaylists != null && cachedPlaylists.size() > 0) {
            for (final PlaylistObject playlistObject : cachedPlaylists) {
                final String playlistObjectId = playlistObject.getId();
                if ("favourite".equals(playlistObjectId)) {
                    // The favourite count comes from getNoteCount, while the recent count is the
                    // size of its song list; if two entries share an id, the later one wins.
                    favSongCount = playlistObject.getNoteCount();
                }
                if ("recent".equals(playlistObjectId)) {
                    recentSongCount = playlistObject.getSongs().size();
                }
            }
        }
        // Concatenating with an empty string turns the int into text; passing the int alone would
        // make setText read it as a string resource id.
        binding.favouriteTextCount.setText(favSongCount + "");
        binding.recentTextCount.setText(recentSongCount + "");
        // Runs off the main thread and is given this fragment; nothing here waits for it or
        // cancels it.
        new Thread(new LoadPersonalPlaylistsRunnable(this)).start();

        binding.myFavourites.setOnClickListener(new FavouriteClickListener(this));
        binding.recent.setOnClickListener(new RecentClickListener(this));

        final AuthManager authManager = AuthManager.getInstance();
        // When AuthManager has no instance the header is left as laid out, and a missing user is
        // only logged.
        if (authManager != null) {
            final User currentUser = authManager.getUserDetails();
            if (currentUser != null) {
                final User.Benefits benefits = currentUser.getBenefits();
                final String idString = this.getResources().getString(R.string.id);
                // Produces the localised id label, then ": ", then the user id; for example, a
                // label "ID" and id 42 give "ID: 42".
                accountIdBuilder = StringHelper.builderOf(idString, ": ");

                binding.jooxId.setText(accountIdBuilder.append(currentUser.getId()).toString());
                // The VIP logo is only ever made visible here and never hidden, so users without
                // an active VIP benefit keep the layout's default visibility.
                if (benefits != null && benefits.getVip().getActive()) {
                    binding.vipLogo.setVisibility(View.VISIBLE);
                }

                binding.jooxIdWrapper.setVisibility(View.VISIBLE);

                if (currentUser.getNickname() != null) {
                    binding.username.setText(currentUser.getNickname());
                }

                if (currentUser.getImages() != null) {
                    ImageHandler.createImageCircle(currentUser.getImages()).into(binding.profilePic);
                }
            } else {
                log.e(TAG, "Current user null");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountDetailsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view tree be collected while the fragment
        // instance itself lives on.
        binding = null;
        if (mAdapter != null) mAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        log.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        log.d(TAG, "onStop");
    }

    public class PersonalPlaylistAdapter extends RecyclerView.Adapter<PersonalPlaylistAdapter.MyViewHolder> {
        // Lets item helpers outside this class reach the hosting fragment
        public final AccountDetailsFragment fragment = AccountDetailsFragment.this;
        public final ArrayList<PersonalPlaylist> list;

        public PersonalPlaylistAdapter(ArrayList<PersonalPlaylist> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final FragmentAccountDetailItemBinding apiItemBinding = FragmentAccountDetailItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new MyViewHolder(apiItemBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull AccountDetailsFragment.PersonalPlaylistAdapter.MyViewHolder holder, int position) {
            // Skips binding for NO_POSITION or an index past the end of the list, which leaves the
            // holder's previous content in place.
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                ImageHandler.createImage(list.get(position).getImages()).into(holder.binding.playlistListImage);
                holder.binding.mainTitle.setText(list.get(position).getName());
                // The listener captures this adapter and the position as it was at bind time.
                holder.binding.playlistListImage.setOnClickListener(new PersonalPlaylistClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items instead of throwing.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final FragmentAccountDetailItemBinding binding;

            public MyViewHolder(FragmentAccountDetailItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
