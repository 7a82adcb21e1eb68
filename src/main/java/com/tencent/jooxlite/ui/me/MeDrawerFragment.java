/*
 * Bottom sheet offering three playlist actions: create, rename and delete, each handled by a
 * listener that is given this fragment. The view binding is inflated in onCreateView, used in
 * onActivityCreated to attach those listeners, and cleared in onDestroyView, so it is only usable
 * between those callbacks. The host activity and the shared AppModel are kept in public fields
 * where code holding the fragment can reach them.
 */
package com.tencent.jooxlite.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.jooxlite.databinding.FragmentMeDrawerBinding;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.listeners.MeDrawerCreatePlaylistListener;
import app.ui.listeners.MeDrawerDeletePlaylistListener;
import app.ui.listeners.MeDrawerEditListListener;
import app.util.StringHelper;

public class MeDrawerFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public androidx.fragment.app.FragmentActivity mActivity;
    public AppModel appModel;
    private FragmentMeDrawerBinding binding;

    public static MeDrawerFragment newInstance() {
        return new MeDrawerFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // Runs after onCreateView in the fragment lifecycle, so binding is already inflated when
        // the click listeners are set below.
        appModel = (AppModel) StringHelper.getViewModel(mActivity, AppModel.class);

        // Creates new playlist
        binding.addNewPlaylist.setOnClickListener(new MeDrawerCreatePlaylistListener(this));
        // Renames a playlist
        binding.renamePlaylist.setOnClickListener(new MeDrawerEditListListener(this));
        // Deletes playlist
        binding.deletePlaylist.setOnClickListener(new MeDrawerDeletePlaylistListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeDrawerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding's view references once the view is gone; any use of binding after this
        // would throw a NullPointerException.
        binding = null;
    }
}
