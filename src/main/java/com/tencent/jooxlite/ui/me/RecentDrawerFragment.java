/*
 * A bottom sheet for the "recent" playlist. It reads a song id and position from its arguments,
 * finds the playlist through the activity-wide AppModel, and wires up the share and select-songs
 * buttons. Select hands the playlist position to the app manager and closes the sheet, while share
 * only shows a toast. Listeners go on the binding, so onCreateView must run before
 * onActivityCreated.
 */
package com.tencent.jooxlite.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentRecentDrawerBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.model.PlaylistObject;
import com.tencent.jooxlite.viewmodel.AppModel;

public class RecentDrawerFragment extends BottomSheetDialogFragment {

    private FragmentRecentDrawerBinding binding;
    private static final String TAG = RecentDrawerFragment.class.getSimpleName();
    public AppModel appModel;
    public FragmentActivity mActivity;
    public String songId;
    public int songPosition = 0;
    public int playlistPosition;
    public PlaylistObject playlist;

    public static RecentDrawerFragment newInstance (){
        return new RecentDrawerFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = this.getActivity();
        // Scoping the provider to the activity returns the same AppModel instance that other
        // fragments of that activity receive.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);
        Bundle args = getArguments();
        if(args != null) {
            // Missing keys fall back to an empty id and position 0.
            songId = args.getString("song_id", "");
            songPosition = args.getInt("song_position",0);
        }
        playlistPosition = appModel.getPlaylistPositionById("recent");
        // Any exception from the lookup is only logged, so playlist stays null while
        // playlistPosition keeps the looked-up value.
        try{
            playlist = appModel.getPlaylists().get(playlistPosition);
        }catch (Exception e){
            log.e(TAG, new StringBuilder("Exception getting playlist ")
                    .append(playlistPosition)
                    .append(". ")
                    .append(e.getMessage())
                    .toString());
        }

        // Setup button click listeners.
        binding.shareButtonImg.setOnClickListener(view -> share());
        binding.shareButtonTxt.setOnClickListener(view -> share());
        // The image and text of each button share one handler, so a tap on either does the same
        // thing.
        binding.selectSongsButtonImg.setOnClickListener(view -> selectSongs());
        binding.selectSongsButtonTxt.setOnClickListener(view -> selectSongs());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecentDrawerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds view references, so it is cleared once the view is gone.
        binding = null;
    }

    public void selectSongs(){  // On select songs button click.
        log.e(TAG, "selectSongs");
        // Pass the recent playlist position to the select button handler:
        appModel.appManager.selectButtonClickHandler(false, playlistPosition);
        // Tell the sheet to close:
        dismiss();
    }

    public void share() { // On share button click.
        log.e(TAG, "Share not implemented");
        Toast.makeText(mActivity, R.string.unavailable, Toast.LENGTH_SHORT).show();
    }
}
