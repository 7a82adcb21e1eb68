/*
 * Shows a two-column grid for one tag id and item type, with data from a
 * PlaylistsSecondaryViewModel held by the activity. onCreate reads title, id and itemType from the
 * arguments and fetches the view model under the key itemType_tagId, so each tag and type pair
 * keeps its own instance across page visits. onViewCreated sets up the adapter and starts a
 * spinning loader. It asks for the next page when the scroll view reaches the bottom, and submits
 * each emitted list and hides the loader. On a load error it navigates back, or to the offline
 * page when offline.
 */
package com.tencent.jooxlite.ui.playlists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentPlaylistSecondaryBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.network.OfflinePage;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.playlists.listeners.PlaylistSecondaryBackListener;

public class PlaylistSecondaryFragment extends Fragment {

    public static final String TAG = "PlaylistSecondaryFragment";
    public String tagTitle;
    public String tagId;
    public String itemType;
    private FragmentPlaylistSecondaryBinding binding;
    private PlaylistsSecondaryViewModel playlistDetailViewModel;
    private PlaylistsSecondaryAdapter mAdapter;
    private AppModel appModel;

    public PlaylistSecondaryFragment() {
        // Required empty public constructor
    }

    /**
     * Image Spinner
     */
    private RotateAnimation getRotateAnimation() {
        // Pivoting at 0.5 of the view's own size spins the image around its centre; one turn takes
        // 900 ms and repeats until clearAnimation is called.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(900);
        rotate.setRepeatCount(Animation.INFINITE);
        return rotate;
    }

    private void hideLoader() {
        binding.imgLoading.clearAnimation();
        binding.imgLoading.setVisibility(View.GONE);
    }

    private void showLoader() {
        // Any rotation already running is cleared before a fresh one starts, so repeated calls
        // leave a single animation.
        binding.imgLoading.clearAnimation();
        binding.imgLoading.startAnimation(getRotateAnimation());
        binding.imgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and the view model key below becomes
        // "null_null".
        if (getArguments() != null) {
            tagTitle = getArguments().getString("title", "");
            tagId = getArguments().getString("id", "");
            itemType = getArguments().getString("itemType", "playlist");
        }

        // Get AppModel
        appModel = new ViewModelProvider(requireActivity()).get(AppModel.class);

        // Get DetailViewModel
        ViewModelProvider.Factory playlistDetailFactory = new PlaylistsSecondaryViewModelFactory(requireActivity().getApplication(), tagId, itemType);
        // Scoping to the activity with a per-tag key lets a return visit reuse already loaded
        // pages, while different tags or types never share data.
        playlistDetailViewModel = new ViewModelProvider(requireActivity(), playlistDetailFactory).get(itemType + "_" + tagId, PlaylistsSecondaryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlaylistSecondaryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers and the loader helpers all go through binding, so it is dropped here with the
        // view.
        binding = null;
        mAdapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.secondaryNavBar.txtPageTitle.setText(tagTitle);
        binding.secondaryNavBar.backButton.setOnClickListener(new PlaylistSecondaryBackListener(this));

        // Set up the playlist
        binding.playlistsSecondaryRv.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        // Nested scrolling is off so the outer NestedScrollView does the scrolling, and paging is
        // driven by its listener below.
        binding.playlistsSecondaryRv.setNestedScrollingEnabled(false);

        mAdapter = new PlaylistsSecondaryAdapter(requireActivity(), appModel);

        binding.playlistsSecondaryRv.setAdapter(mAdapter);

        showLoader();

        // Scroll listener
        binding.fragmentScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom is reached when scrollY equals the content height minus the viewport; for
            // example, a 3000 px child in a 1200 px view is at the bottom at 1800. Requiring
            // scrollY > 0 avoids triggering when the content fits without scrolling.
            if (scrollY == v.getChildAt(0).getHeight() - v.getHeight() && scrollY > 0) {
                // load more items here:
                playlistDetailViewModel.loadNextPage();
            }
        });

        playlistDetailViewModel.getViewData().observe(getViewLifecycleOwner(), playlistSecondaryViews -> {
            // Emissions are ignored once the view is gone, because both the adapter and the loader
            // depend on it.
            if (binding != null) {
                mAdapter.submitList(playlistSecondaryViews);
                hideLoader();
            }
        });

        playlistDetailViewModel.onException.observe(getViewLifecycleOwner(), integerEvent -> {
            // The view model outlives this page and keeps its last value; a handled error is
            // cleared so that a new observer does not act on it again.
            if (integerEvent == null) return;
            // If no navigator is available, the error is left uncleared and will reach the next
            // observer.
            if (appModel.appManager.navigate != null) {
                playlistDetailViewModel.onException.setValue(null);
                if (NetworkUtils.isOffline(requireContext())) {
                    log.e(TAG, "Unable to load playlist. Navigating offline");

                    appModel.appManager.navigate.back();
                    // Going back first and then opening the offline page replaces this page with
                    // the offline one.
                    appModel.appManager.navigate.page(OfflinePage.class.getName());
                } else {
                    log.e(TAG, "Unable to load playlist. Navigating back");
                    // The toast needs an attached activity, but the back navigation still runs
                    // either way.
                    if (isAdded()) {
                        Toast.makeText(requireActivity(), R.string.unable_to_load_playlist, Toast.LENGTH_SHORT).show();
                    }
                    appModel.appManager.navigate.back();
                }
            }
        });
    }
}
