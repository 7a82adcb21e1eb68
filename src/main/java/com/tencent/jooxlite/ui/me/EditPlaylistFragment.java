/*
 * Edit screen for one playlist: its name plus its tracks, each with a delete button. The arguments
 * itemId and itemType choose the source. The pair custom_playlist/favourite loads through
 * MyFavouritesCallable; any other pair fetches a personal playlist by id, with its tracks and
 * their artists. Both loads go through execute with a TaskRunner callback that appends to tracks
 * and notifies MeDeleteAdapter. loadNextSongs appends further pages by following the paginator's
 * next URL. savePlaylist compares the edited name with the loaded title and checks deletedTracks,
 * and starts EditPlaylistSaveTask on a thread only when something changed. The listener objects
 * receive this fragment and use its public fields.
 */
package com.tencent.jooxlite.ui.me;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMeDeleteTrackBinding;
import com.tencent.jooxlite.databinding.FragmentMeEditPlaylistBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.PaginatorInterface;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.base.TaskRunner;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;
import app.ui.listeners.MyFavouritesCallable;
import app.ui.listeners.EditPlaylistEditorActionListener;
import app.ui.listeners.EditPlaylistBackClickListener;
import app.ui.listeners.AddSongsClickListener;
import app.ui.listeners.EditPlaylistScrollListener;
import app.ui.listeners.EditPlaylistSaveTask;
import app.ui.listeners.TrackDeleteClickListener;

public class EditPlaylistFragment extends ViewBindingFragment<FragmentMeEditPlaylistBinding> {

    private static final String TAG = "EditPlaylistFragment";
    /**
     * Built in onViewCreated; it renders the tracks list.
     */
    public MeDeleteAdapter mAdapter;
    /**
     * Replaced by each fetched page, so hasNext and getNextUrl always refer to the latest page; it
     * stays null for favourites.
     */
    public PaginatorInterface<Track> trackPaginator;
    /**
     * The callbacks only ever append to this list. It is one shared list for the first load and
     * every later page.
     */
    public ArrayList<Track> tracks = new ArrayList<>();
    public PersonalPlaylist personalPlaylist;
    /**
     * savePlaylist treats any entry here as a pending change, even when the name is unchanged.
     */
    public ArrayList<String> deletedTracks = new ArrayList<>();
    /**
     * Read from the "itemId" argument; it is null when no arguments were given.
     */
    public String itemId;
    public String itemType;
    /**
     * The baseline title a save is compared against; loadPersonalPlaylist sets it to the loaded
     * name.
     */
    public String title = "";
    public AppModel appModel;
    /**
     * Dismissed and cleared in onDestroyView.
     */
    public PopupWindow popupWindow;

    /**
     * Rethrows any failure unchecked, so a failed fetch reaches onError instead of onComplete.
     */
    private PersonalPlaylist fetchPersonalPlaylist() {
        try {
            // Asks for the tracks and their artists as well, since onComplete fills the list with
            // names and artist names and takes the track paginator from the playlist.
            return PersonalPlaylistFactory
                    .getInstance()
                    .getById(
                            itemId,
                            new String[]{
                                    "tracks",
                                    "tracks.artists"
                            }
                    );
        } catch (Exception e) {
            log.d(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a popup from staying on screen after the view it belongs to is
        // gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private boolean isFavourites() {
        // True only for the pair that FavouriteDrawerFragment.goToEdit sends.
        return itemType.equals("custom_playlist") && itemId.equals("favourite") ;
    }

    private void loadFavourites() {
        appModel.appManager.setLoadingView(View.VISIBLE);
        execute(
                new MyFavouritesCallable(this),
                new TaskRunner.Callback<ArrayList<Track>>() {
                    @Override
                    public void onError(@NonNull Exception e) {
                        appModel.appManager.setLoadingView(View.INVISIBLE);
                        Log.d(TAG, "failed to load favourites: " + e.getMessage());
                    }

                    @Override
                    public void onComplete(@NonNull ArrayList<Track> result) {
                        // Appends rather than replaces, so a second load would add duplicate rows.
                        tracks.addAll(result);
                        // notifyDataSetChanged makes the adapter redraw every row.
                        mAdapter.notifyDataSetChanged();
                        appModel.appManager.setLoadingView(View.INVISIBLE);
                    }
                }
        );
    }

    private void loadPersonalPlaylist() {
        appModel.appManager.setLoadingView(View.VISIBLE);
        execute(
                this::fetchPersonalPlaylist,
                new TaskRunner.Callback<PersonalPlaylist>() {
                    @Override
                    public void onError(@NonNull Exception e) {
                        Log.d(TAG, "failed to load personal playlist: " + e.getMessage());
                    }

                    @Override
                    public void onComplete(@NonNull PersonalPlaylist playlist) {
                        appModel.appManager.setLoadingView(View.INVISIBLE);

                        binding.title.setText(playlist.getName());
                        // Becomes the baseline that savePlaylist compares against, so only a
                        // rename after loading counts as a change.
                        title = playlist.getName();
                        // Kept for loadNextSongs, which follows the paginator to later pages.
                        trackPaginator = playlist.getTracksPaginator();
                        tracks.addAll(playlist.getTracks());
                        mAdapter.notifyDataSetChanged();
                        // Assigned last; until then addSongsButtonHandler and
                        // EditPlaylistRenameEvent would dereference null.
                        personalPlaylist = playlist;
                    }
                }
        );
    }

    @Override
    public FragmentMeEditPlaylistBinding inflateBinding(LayoutInflater inflater,
            ViewGroup container) {
        return FragmentMeEditPlaylistBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity mActivity = requireActivity();
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        // With no arguments, itemId and itemType stay null.
        Bundle args = getArguments();
        if (args != null) {
            itemId = args.getString("itemId", null);
            itemType = args.getString("itemType", "personal_playlist");
        }


        // TextUtils.equals accepts null. The favourites list gets no editable name, so the title
        // field and its label are hidden.
        if (TextUtils.equals(itemId, "favourite")) {
            binding.title.setVisibility(View.GONE);
            binding.titleWord.setVisibility(View.GONE);
        }

        binding.title.setOnEditorActionListener(
                new EditPlaylistEditorActionListener(this)
        );

        binding.txtSave.setOnClickListener(this::savePlaylist);

        binding.backButton.setOnClickListener(
                new EditPlaylistBackClickListener(this)
        );

        binding.addSongsBigButton.setOnClickListener(
                new AddSongsClickListener(this)
        );

        binding.songSv.setOnScrollChangeListener(new EditPlaylistScrollListener(this));
        getActivity();
        // Vertical, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, 1, false);
        binding.deleteRc.setLayoutManager(linearLayoutManager);
        mAdapter = new MeDeleteAdapter();
        binding.deleteRc.setAdapter(mAdapter);

        // The data source must be chosen after mAdapter exists, because both loaders notify it.
        if (isFavourites()) {
            loadFavourites();
        } else {
            loadPersonalPlaylist();
        }
    }

    private void savePlaylist(View view) {
        // Example: if the playlist loaded as "Road" and the field still reads "Road" with
        // deletedTracks empty, the user gets the no-changes toast. A field reading "Road trip"
        // sets hasTitleChanged and the save goes ahead.
        String title = binding.title.getText().toString();
        boolean hasTitleChanged = !this.title.equals(title);
        if (!hasTitleChanged && deletedTracks.size() <= 0) {
            Toast.makeText(requireContext(), R.string.no_changes_detected, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        appModel.appManager.setLoadingView(View.VISIBLE);
        // The task gets the flag and the new name directly, and this.title still holds the old
        // one.
        new Thread(new EditPlaylistSaveTask(this, hasTitleChanged, title)).start();
    }

    public void addSongsButtonHandler() {
        // Navigation happens first, so a failure in the event logging below cannot stop it.
        appModel.appManager.navigate.page(
                SearchFragment.class.getName()
        );
        try {
            // The anonymous object's public fields make up the event's payload.
            EventLogManager.log(
                    new EventLogEntry(
                            EventLogEntry.EventType.PLAYLIST_ADD_SONGS,
                            new Object() {
                                public final String playlistId = itemId;
                                public final String className = "EditPlaylistFragment";
                                // If personalPlaylist is still null, the NullPointerException
                                // thrown here is caught below along with any other failure.
                                public final String playlistName = personalPlaylist.getName();
                            }
                    )
            );
        } catch (Exception e) {
            log.e(TAG, "Exception logging addSongsNav. " + e.getMessage());
        } catch (Error e) {
            log.e(TAG, "Error logging addSongsNav. " + e.getMessage());
        }
    }

    public void loadNextSongs() {
        appModel.appManager.setLoadingView(View.VISIBLE, 11, true);
        execute(
                this::fetchNextPage,
                new TaskRunner.Callback<ArrayList<Track>>() {

                    @Override
                    public void onError(@NonNull Exception e) {
                        Log.e(TAG, "failed to load tracks: " + e.getMessage());
                        appModel.appManager.setLoadingView(View.INVISIBLE, 11);
                    }

                    @Override
                    public void onComplete(ArrayList<Track> tracks) {
                        // fetchNextPage returns null when there is no paginator, no next page, or
                        // the fetch failed; the list is then left unchanged.
                        if (tracks != null) {
                            // The qualifier is needed because the parameter has the same name as
                            // the field.
                            EditPlaylistFragment.this.tracks.addAll(tracks);
                            mAdapter.notifyDataSetChanged();
                        }
                        appModel.appManager.setLoadingView(View.INVISIBLE, 11);
                    }
                }
        );
    }

    /**
     * Runs through execute, off the calling thread. Example: for favourites trackPaginator is
     * null, so the method returns null at once. With a next page it fetches that page, keeps it as
     * the current paginator and returns its tracks.
     */
    public ArrayList<Track> fetchNextPage() {
        if (trackPaginator == null) {
            return null;
        }

        if (trackPaginator.hasNext()) {
            try {
                TrackFactory factory = TrackFactory.getInstance();
                // Replacing the paginator means the next call continues from this page instead of
                // fetching the same one again.
                trackPaginator = factory.getPaginatorByUrl(trackPaginator.getNextUrl());
                return trackPaginator.get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Hands songId to the service through AppModel.sendMessageToService with the numeric arguments
     * as given. Nothing in tracks or the adapter is changed here.
     */
    public void deleteFavourite(String songId) {
        appModel.sendMessageToService(
                78,
                1,
                Integer.MAX_VALUE,
                songId
        );
    }

    public class MeDeleteAdapter extends RecyclerView.Adapter<MeDeleteAdapter.MyViewHolder> {
        /** The fragment this adapter fills. */
        public final EditPlaylistFragment fragment = EditPlaylistFragment.this;


        private static final String TAG = "MeDeleteAdapter";

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentMeDeleteTrackBinding binding = FragmentMeDeleteTrackBinding.inflate(
                    getLayoutInflater(), parent, false
            );
            return new MyViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The position is in range because getItemCount reports tracks.size().
            if (tracks == null) {
                return;
            }

            Track item = tracks.get(position);
            holder.binding.meItemTitle.setText(item.getName());
            holder.binding.meItemArtist.setText(item.getArtistNames());
            holder.binding.meItemDelete.setTag(item.getId());
            // The listener gets the adapter, the track and the position at bind time. A later
            // insertion or removal can shift that position without the row being re-bound.
            holder.binding.meItemDelete.setOnClickListener(
                    new TrackDeleteClickListener(this, item, position)
            );
        }

        @Override
        public int getItemCount() {
            // Returns zero when tracks is null, so no row is bound.
            return tracks == null ? 0 : tracks.size();
        }

        /**
         * Same dimming as the playlist list's adapter. requireContext throws if the fragment is no
         * longer attached.
         */
        public void dimBehind(PopupWindow popupWindow) {
            // The view holding the window's layout params depends on the background and API level.
            View container;
            if (popupWindow.getBackground() == null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    container = (View) popupWindow.getContentView().getParent();
                } else {
                    container = popupWindow.getContentView();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    container = (View) popupWindow.getContentView().getParent().getParent();
                } else {
                    container = (View) popupWindow.getContentView().getParent();
                }
            }
            WindowManager wm = (WindowManager) requireContext().getSystemService(
                    Context.WINDOW_SERVICE
            );
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.5f;
            wm.updateViewLayout(container, p);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Holds the track row's views for onBindViewHolder.
             */
            public FragmentMeDeleteTrackBinding binding;

            public MyViewHolder(FragmentMeDeleteTrackBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
