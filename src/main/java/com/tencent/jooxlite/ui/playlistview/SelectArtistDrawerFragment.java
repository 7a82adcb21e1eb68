/*
 * A bottom sheet that lists the artists of one track. onCreateDialog builds the BottomSheetDialog
 * itself: it inflates the binding, takes the sheet's BottomSheetBehavior from the root's parent,
 * and looks up the activity and the AppModel. onStart then expands the sheet. onActivityCreated
 * reads the track id, attaches ArtistDrawerAdapter over the shared artists list and, when a
 * connection is available, fetches the artists on a background thread and appends them on the UI
 * thread; offline, it shows the offline state instead. onDismiss clears the list, and
 * onDestroyView drops the binding and the adapter.
 */
package com.tencent.jooxlite.ui.playlistview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSelectArtistDrawerBinding;
import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;

import java.util.ArrayList;

public class SelectArtistDrawerFragment extends BottomSheetDialogFragment {
    
    private static final String TAG = SelectArtistDrawerFragment.class.getSimpleName();
    
    public BottomSheetBehavior<View> bottomSheetBehavior;
    
    public AppModel appModel;
    
    private FragmentSelectArtistDrawerBinding binding;
    
    public FragmentActivity mActivity;
    
    public String songId;
    
    public ArrayList<Artist> artists = new ArrayList<>(0);
    
    public ArtistDrawerAdapter mAdapter;
    

    public static SelectArtistDrawerFragment newInstance() {
        return new SelectArtistDrawerFragment();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Depends on onCreateDialog having set bottomSheetBehavior; STATE_EXPANDED opens the sheet
        // at full height instead of its collapsed peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());

        // The binding is inflated here, not in onCreateView, so that it exists before
        // onActivityCreated uses it.
        binding = FragmentSelectArtistDrawerBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(binding.getRoot());

        // After setContentView the root's parent is the sheet container; BottomSheetBehavior.from
        // throws if that view's layout params carry no BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());

        mActivity = getActivity();
        appModel = (AppModel) StringHelper.getViewModel(mActivity, AppModel.class);

        return dialog;
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
    
        super.onActivityCreated(savedInstanceState);
        
        final Bundle args = getArguments();
        
        if (args != null) {
            // A missing key gives ""; with no arguments songId stays null.
            songId = args.getString("itemId", "");
        }
        
        binding.drawerHeader.setText(R.string.artist_results_heading);

        // Throws if the fragment is not attached to an activity
        requireActivity();
        
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);

        binding.artistDrawerRc.setLayoutManager(linearLayoutManager);
        
        final ArrayList<Artist> artistArrayList = artists;

        // The adapter shares the artists list, so additions posted from the fetch thread show up
        // after notifyDataSetChanged.
        mAdapter = new ArtistDrawerAdapter(artistArrayList, appModel, this);

        binding.artistDrawerRc.setAdapter(mAdapter);
        
        // The list is non-empty here only if it still holds items from an earlier fetch on this
        // instance.
        if (artists.size() != 0) {
            mAdapter.notifyDataSetChanged();
        }

        // When offline, only the offline state is visible and no request is made.
        if (!NetworkUtils.isConnectionAvailable()) {
            binding.emptyStateOffline.setVisibility(View.VISIBLE);
            binding.artistDrawerRc.setVisibility(View.GONE);
            binding.noResult.setVisibility(View.GONE);
        }
        else {
            final Runnable applyChanges = () -> {
        
                // This list stays empty if the request throws, so the UI step then appends
                // nothing.
                final ArrayList<Artist> fetched = new ArrayList<>();
                try {
                    final TrackFactory trackFactory = new TrackFactory();

                    final Track track = trackFactory.getById(songId, new String[]{"artists"});

                    // Collected into a local list; the shared list is only changed on the UI thread.
                    fetched.addAll(track.getArtists());
                }
                catch (Exception e) {
                    log.d(TAG, e.getMessage());
                }
                // mActivity was set in onCreateDialog, so the result is posted even if the
                // fragment has been detached since then.
                if (mActivity != null) {
                    mActivity.runOnUiThread(() -> {
                        // The artists are added before the binding check, so the shared list grows
                        // even after the view is gone; this class never shows the no-result label.
                        artists.addAll(fetched);
                        if (binding != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            new Thread(applyChanges).start();
        }
    }
    
    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        
        artists.clear();
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        mAdapter = null;
    }
}
