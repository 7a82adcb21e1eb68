/*
 * Bottom sheet of actions for the favourites playlist. In onActivityCreated it reads the song_id
 * and song_position arguments, notes the front playlist position from the activity-scoped AppModel
 * and wires four click-listener objects. goToEdit opens EditPlaylistFragment with the favourites
 * identifiers, and selectSongs opens SelectSongFragment at the favourites playlist's position;
 * both close the sheet. share runs FavouriteUpdateTask on a new thread.
 */
package com.tencent.jooxlite.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.databinding.FragmentFavouriteDrawerBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;
import app.ui.listeners.FavouriteSelectSongsAltClickListener;
import app.ui.listeners.FavouriteSelectSongsClickListener;
import app.ui.listeners.FavouriteEditClickListener;
import app.ui.listeners.FavouriteRenameClickListener;
import app.ui.listeners.FavouriteUpdateTask;

public class FavouriteDrawerFragment extends BottomSheetDialogFragment {

    private static final String TAG = "FavouriteDrawerFragment";
    private FragmentFavouriteDrawerBinding binding;
    public AppModel appModel;
    public FragmentActivity mActivity;
    public String songId;
    /**
     * Stays 0 when no arguments are given.
     */
    public int songPosition = 0;
    public int playlistPosition;

    public static FavouriteDrawerFragment newInstance() {
        return new FavouriteDrawerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentFavouriteDrawerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to an empty id and position 0.
            songId = args.getString("song_id", "");
            songPosition = args.getInt("song_position", 0);
        }

        // Read once when the activity is created; later changes in AppModel are not picked up.
        playlistPosition = appModel.getFrontPlaylistPosition();
        binding.selectSongsButtonImg.setOnClickListener(new FavouriteSelectSongsAltClickListener(this));
        binding.selectSongsButtonTxt.setOnClickListener(new FavouriteSelectSongsClickListener(this));
        binding.renameImg.setOnClickListener(new FavouriteEditClickListener(this));
        binding.renamePlaylist.setOnClickListener(new FavouriteRenameClickListener(this));
    }

    public void goToEdit() {
        // If navigation is not available it returns without dismissing, so the sheet stays open.
        if (appModel == null ||
                appModel.appManager == null ||
                appModel.appManager.navigate == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // This pair is what EditPlaylistFragment.isFavourites checks before loading favourites
        // instead of a personal playlist.
        bundle.putString("itemId", "favourite");
        bundle.putString("itemType", "custom_playlist");
        appModel.appManager.navigate.page(EditPlaylistFragment.class.getName(), bundle);
        this.dismiss();
    }

    public void selectSongs() {
        log.e("FavouriteDrawerFragment", "selectSongs");
        Bundle bundle = new Bundle();
        // The position is looked up by id on each call rather than using playlistPosition.
        bundle.putInt("playlist_position", appModel.getPlaylistPositionById("favourite"));
        Navigate navigate = appModel.appManager.navigate;
        // With no navigator nothing opens, but the sheet is still dismissed below.
        if (navigate != null) {
            navigate.page(SelectSongFragment.class.getName(), bundle);
        }
        this.dismiss();
    }

    public void share() {
        new Thread(new FavouriteUpdateTask(this)).start();
    }
}
