/*
 * A bottom sheet of actions for one personal playlist, named by the "itemId" argument.
 * onCreateView inflates the binding. onActivityCreated then looks up the activity and the
 * AppModel, reads itemId, and wires the share, edit and select-song buttons to listener objects
 * that are handed the drawer itself. The delete button closes the sheet and shows a confirmation
 * dialog. Confirming shows the loading view and runs PersonalPlaylistDeleteRunnable on a new
 * thread. onDestroyView hides the loading view and drops the binding, so the binding is usable
 * only between onCreateView and onDestroyView.
 */
package com.tencent.jooxlite.ui.playlistview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentPersonalPlaylistDrawerBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.PersonalPlaylistFactory;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;

import app.playlists.views.EditPlaylistClickListener;
import app.playlists.views.PersonalPlaylistDeleteRunnable;
import app.playlists.views.SelectSongClickListener;
import app.playlists.views.SharePlaylistClickListener;

public class PersonalPlaylistDrawer extends BottomSheetDialogFragment {

    private static final String TAG = "PersonalPlaylistDrawer";
    
    public AppModel appModel;
    
    private FragmentPersonalPlaylistDrawerBinding binding;
    
    public FragmentActivity mActivity;
    
    public String itemId;
    
    /**
     * One factory per drawer; it is public, so code that is handed this drawer can reach it.
     */
    public final PersonalPlaylistFactory personalPlaylistFactory = new PersonalPlaylistFactory();

    public static PersonalPlaylistDrawer newInstance() {
        return new PersonalPlaylistDrawer();
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        // The AppModel is looked up with the activity as owner, so appModel.appManager is the one
        // shared across the activity rather than one per drawer.
        appModel = (AppModel) StringHelper.getViewModel(mActivity, AppModel.class);

        // With no arguments itemId stays null, and the listeners below see that null.
        if (getArguments() != null) {
            itemId = getArguments().getString("itemId");
        }
        
        // Each listener receives the drawer, and through its public fields it can reach itemId,
        // mActivity, appModel and the factory.
        binding.ppShareButton.setOnClickListener(new SharePlaylistClickListener(this));
        
        binding.ppEditDetails.setOnClickListener(new EditPlaylistClickListener(this));
        
        binding.ppSelectSong.setOnClickListener(new SelectSongClickListener(this));
        
        binding.ppDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    
                // The outer instance is captured so the dialog can be given its mActivity after
                // dismiss() below has closed the sheet.
                final PersonalPlaylistDrawer personalPlaylistDrawer = PersonalPlaylistDrawer.this;
        
                // The sheet is closed before the confirmation opens, so the two are never on
                // screen together; mActivity and appModel are not cleared by dismissing, so they
                // stay readable below.
                PersonalPlaylistDrawer.this.dismiss();
    
                final String deleteTitle = getResources().getString(R.string.delete_playlist);
                final String deleteMessage = getResources().getString(R.string.delete_playlist_message);
    
                final DialogsFragment optionsDialog = DialogsFragment.newInstance(
                    1,
                    personalPlaylistDrawer.mActivity,
                    appModel.appManager.fragmentManager,
                    deleteTitle, deleteMessage,
                    0,
                    new DeleteDialogCallback()
                );
    
                // The dialog is shown only if this instance is not already attached to the
                // fragment manager.
                if (!optionsDialog.isAdded()) {
                    optionsDialog.show(appModel.appManager.fragmentManager, "dialog");
                }
            }
        });
    }
    
    /**
     * Answers the delete confirmation dialog; {@link #drawer} is the drawer it was opened from.
     */
    public class DeleteDialogCallback implements DialogsFragment.DialogCallbackListener {

        /**
         * Holds the outer drawer so that PersonalPlaylistDeleteRunnable, which is given only this
         * callback, can reach the drawer's fields.
         */
        public final PersonalPlaylistDrawer drawer = PersonalPlaylistDrawer.this;

        @Override
        public void ok() {
            // The loading view is shown on the UI thread before the delete work starts; this
            // callback never hides it again.
            appModel.appManager.setLoadingView(View.VISIBLE);

            new Thread(new PersonalPlaylistDeleteRunnable(this)).start();
        }

        /**
         * Cancelling or dismissing the confirmation does nothing, so the playlist and the loading
         * view stay as they were.
         */
        @Override
        public void close() {
    
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
    
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = FragmentPersonalPlaylistDrawerBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading view whenever the sheet's view is destroyed; this needs appModel,
        // which is set only in onActivityCreated.
        appModel.appManager.setLoadingView(View.INVISIBLE);
        binding = null;
    }
}
