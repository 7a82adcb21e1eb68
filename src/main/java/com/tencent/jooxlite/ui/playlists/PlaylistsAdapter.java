/*
 * Lists playlists as ListAdapter rows, each a Playlist paired with a flag marking it as playing.
 * Rows are diffed by playlist id, and contents also compare the flag, so changing the playing
 * state rebinds only that row. Binding sets the title, loads the image with Picasso, picks a play
 * or pause icon, and attaches two click handlers. The play button either starts a background
 * PlaylistLoader when the app model has no position for the playlist or toggles playback through
 * appManager. Tapping the content opens the playlist through PlaylistOpenListener.
 */
package com.tencent.jooxlite.ui.playlists;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentPlaylistsPlaylistUiBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.playlists.listeners.PlaylistLoader;
import app.playlists.listeners.PlaylistOpenListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaylistsAdapter extends ListAdapter<Pair<Playlist, Boolean>, PlaylistsAdapter.PlaylistsViewHolder> {
    public static final String TAG = "PlaylistsAdapter";

    // Diff Util
    public static final DiffUtil.ItemCallback<Pair<Playlist, Boolean>> DIFF_CALLBACK = new DiffUtil.ItemCallback<Pair<Playlist, Boolean>>() {
        @Override
        public boolean areItemsTheSame(@NonNull Pair<Playlist, Boolean> oldPlaylist, @NonNull Pair<Playlist, Boolean> newPlaylist) {
            // TextUtils.equals accepts null, so two playlists that both lack an id count as the
            // same item.
            return TextUtils.equals(oldPlaylist.first.getId(), newPlaylist.first.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Pair<Playlist, Boolean> oldPlaylist, @NonNull Pair<Playlist, Boolean> newPlaylist) {
            // Same id and same playing flag mean no rebind; flipping only the flag makes the
            // differ redraw that row's play icon.
            return (TextUtils.equals(oldPlaylist.first.getId(), newPlaylist.first.getId()) && (oldPlaylist.second.equals(newPlaylist.second)));
        }
    };

    public final AppModel appModel;
    public final Context playListContext;

    public PlaylistsAdapter(Context context, AppModel appViewModel) {
        super(new AsyncDifferConfig.Builder<>(DIFF_CALLBACK).build());
        this.playListContext = context;
        this.appModel = appViewModel;
    }

    @Override
    public Pair<Playlist, Boolean> getItem(int position) {
        return getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistsViewHolder holder, int position) {
        // Positions outside the current list are skipped, since the list can be replaced
        // asynchronously between layout and bind.
        if (position != -1 && getCurrentList().size() > position) {
            bindPlaylist(holder, position);
        }
    }

    @NonNull
    @Override
    public PlaylistsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaylistsViewHolder(FragmentPlaylistsPlaylistUiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private void bindPlaylist(@NonNull PlaylistsViewHolder holder, int position) {
        Playlist playlist = getCurrentList().get(position).first;
        boolean isPlaying = getCurrentList().get(position).second;

        // Playlist Title
        holder.playlistBinding.mainTitle.setText(playlist.getName());
        // The id is captured in a final local so the click lambda uses this row's playlist even
        // after the holder is rebound.
        final String playlistId = playlist.getId();

        // Image List
        String imageLink = playlist.getImage();

        // TextUtils.isEmpty treats null and "" alike, so neither starts a Picasso load; the
        // placeholder covers both loading and failed requests.
        if (!TextUtils.isEmpty(imageLink)) {
            Picasso.get().load(imageLink).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.playlistBinding.playlistListImage);
        }

        if (isPlaying) {
            holder.playlistBinding.ivPlayButton.setImageResource(R.drawable.round_pause_circle_filled_white_24);
        } else {
            holder.playlistBinding.ivPlayButton.setImageResource(R.drawable.round_play_circle_filled_white_24);
        }

        // Event Listeners
        holder.playlistBinding.ivPlayButton.setOnClickListener(v -> {
            String retrievedPlaylistId = playlistId;

            // A MAX_VALUE result sends the click down the loading path: the loading view is shown
            // with code 11 and the playlist is fetched in the background.
            if (appModel.getPlaylistPositionById(retrievedPlaylistId) == Integer.MAX_VALUE) {
                appModel.appManager.setLoadingView(View.VISIBLE, 11);
                loadPlaylist(retrievedPlaylistId);
            } else {
                // The value passed on is the state wanted after the click: true when the playlist
                // is not playing now, false when it is.
                boolean playing = !appModel.isPlaying(retrievedPlaylistId);

                // trigger play button handler
                appModel.appManager.playButtonClickedHandler(playing, retrievedPlaylistId);
            }
        });

        holder.playlistBinding.contentHolder.setOnClickListener(new PlaylistOpenListener(this, playlist));
    }

    private void loadPlaylist(String playlistId) {
        // Start new thread to load playlist
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Each call creates a new single-thread executor, and the loader gets a main-looper
        // handler so it has a way back to the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new PlaylistLoader(this, playlistId, handler));
    }


    public static class PlaylistsViewHolder extends RecyclerView.ViewHolder {

        public FragmentPlaylistsPlaylistUiBinding playlistBinding;

        public PlaylistsViewHolder(@NonNull FragmentPlaylistsPlaylistUiBinding playlistBinding) {
            super(playlistBinding.getRoot());
            this.playlistBinding = playlistBinding;
        }
    }

}
