/*
 * Shows the screen where the user names a new personal playlist. Once the activity exists, it
 * reads an optional source playlist position and song selection from the arguments, wires the
 * cancel, keyboard-action and Done listeners, and opens the soft keyboard. The public fields are
 * the state that the listeners and CreatePlaylistResultListener read and change. The Done button
 * is enabled again on resume and, through CreatePlaylistResultListener, when a result or error
 * arrives.
 */
package com.tencent.jooxlite.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ui.listeners.CreatePlaylistCancelClickListener;
import app.ui.listeners.CreatePlaylistDoneClickListener;
import app.ui.listeners.CreatePlaylistEditorActionListener;

import com.tencent.jooxlite.databinding.FragmentMeCreatePlaylistBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.ui.base.ViewBindingFragment;
import com.tencent.jooxlite.util.SoftInputService;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.lang.ref.WeakReference;

public class CreatePlaylistFragment extends ViewBindingFragment<FragmentMeCreatePlaylistBinding> {
    private static final String TAG = "CreatePlaylistFragment";
    public AppModel appModel;
    public boolean[] selectedSongs;
    public final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();
    /**
     * Integer.MAX_VALUE marks "no source playlist" and is kept when the fragment gets no
     * arguments.
     */
    public int playlistPosition = Integer.MAX_VALUE;

    public Context mContext;
    public FragmentActivity mActivity;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mContext = getContext();
        // Scoped to the activity, so this screen shares its AppModel instance with the activity's
        // other fragments.
        appModel = new ViewModelProvider(mActivity).get(AppModel.class);

        // Check for any arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With a bundle that lacks the key, the front playlist position is used instead; only
            // a missing bundle keeps Integer.MAX_VALUE. An empty bundle therefore selects the
            // front playlist.
            playlistPosition = bundle.getInt("playlist_position", appModel.getFrontPlaylistPosition());
            // Null when the key is absent; CreateNewPersonalPlaylistTask then adds no songs.
            selectedSongs = bundle.getBooleanArray("selectedSongs");

        }

        // Set up the listeners for this view
        binding.txtCancel.setOnClickListener(new CreatePlaylistCancelClickListener(this));
        CreatePlaylistEditorActionListener createPlaylistEditorActionListener = new CreatePlaylistEditorActionListener(this);
        binding.playlistName.setOnEditorActionListener(createPlaylistEditorActionListener);

        // Must come after mContext is set, because SoftInputService is built from it.
        showSoftKeyboard(binding.playlistName);

        binding.txtDone.setEnabled(true);

        WeakReference<Fragment> weakFragment = new WeakReference<>(this);
        binding.txtDone.setOnClickListener(new CreatePlaylistDoneClickListener(this, weakFragment));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Hides the loading view when the screen goes away; the result listener hides it only on
        // error or when there is no navigator.
        appModel.appManager.setLoadingView(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables Done again on return to the screen, so a button left disabled does not block
        // another attempt.
        if (!binding.txtDone.isEnabled()) {
            binding.txtDone.setEnabled(true);
        }
    }

    @Override
    public FragmentMeCreatePlaylistBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMeCreatePlaylistBinding.inflate(inflater, container, false);
    }

    public void showSoftKeyboard(View view) {
        SoftInputService softInputService = new SoftInputService(mContext, view);
        softInputService.show();
    }

    public void hideSoftKeyboard(View view) {
        // Uses the view's window token, which is null unless the view is attached to a window.
        SoftInputService.hide(mContext, view.getWindowToken());
    }

}
