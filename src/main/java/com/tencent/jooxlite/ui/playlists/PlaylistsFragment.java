/*
 * Runs the main playlists screen: a grid of headers and categories and, below it, a three-column
 * grid of playlists inside one scroll view. When online, onViewCreated shows a loader, wires both
 * recyclers to PlaylistsViewModel, registers a main-thread message handler with AppModel and pages
 * in more playlists when the scroll view reaches its bottom. The loader stops when the view model
 * reports the last page or an error. The handler is removed in onDestroyView using the id AppModel
 * returned.
 */
package com.tencent.jooxlite.ui.playlists;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.jooxlite.databinding.FragmentPlaylistsBinding;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;

public class PlaylistsFragment extends Fragment {

    public static final String TAG = "PlaylistsFragment";
    private PlaylistsHeaderAndCategoriesAdapter mHeadersAndCategoriesAdapter;
    private PlaylistsAdapter mAdapter;
    private PlaylistsViewModel playlistsViewModel;
    private FragmentPlaylistsBinding binding;
    private AppModel appModel;
    /**
     * Stays -1 until bindMessageHandler runs; the offline path leaves it at -1, and onDestroyView
     * still passes it to removeMessageHandler.
     */
    private int messageHandlerId = -1;

    public PlaylistsFragment() {
        // Required empty public constructor
    }

    private void bindMessageHandler() {
        // Keeps the returned id, which onDestroyView needs to unregister this handler.
        messageHandlerId = appModel.addMessageHandler(new IncomingHandler());
    }

    private RotateAnimation getRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(
                        0,
                        360f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        RotateAnimation.RELATIVE_TO_SELF,
                        0.5f
        );

        rotate.setDuration(900);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        return rotate;
    }

    private void hideLoader() {
        binding.imgLoading.clearAnimation();
        binding.imgLoading.setVisibility(View.GONE);
    }

    private void initCategoriesRecyclerView() {
        final GridLayoutManager manager = new GridLayoutManager(requireActivity(), 6);
        // Same spans as the categories screen: type 3 rows two per line, type 4 rows three per
        // line, all others the full six.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mHeadersAndCategoriesAdapter.getItemViewType(position)) {

                    // Category
                    case 3:
                        return 3;
                    // Playlist
                    case 4:
                        return 2;
                    default:
                        return 6;
                }
            }
        });

        // Starts empty; the observer below replaces the list and redraws everything on each
        // update.
        mHeadersAndCategoriesAdapter = new PlaylistsHeaderAndCategoriesAdapter(new ArrayList<>(), this.getContext(),
                        appModel);

        mHeadersAndCategoriesAdapter.setHasStableIds(true);
        binding.playlistsHeadersAndCategoriesRv.setAdapter(mHeadersAndCategoriesAdapter);
        // The outer NestedScrollView does the scrolling, and its scroll events are what drive
        // pagination.
        binding.playlistsHeadersAndCategoriesRv.setNestedScrollingEnabled(false);
        binding.playlistsHeadersAndCategoriesRv.setLayoutManager(manager);

        playlistsViewModel.getHeadersAndCategories().observe(getViewLifecycleOwner(), playlistView -> {
            mHeadersAndCategoriesAdapter.setViewItems(playlistView);
            mHeadersAndCategoriesAdapter.notifyDataSetChanged();
        });
    }

    private void initPlaylistsRecyclerView() {

        mAdapter = new PlaylistsAdapter(this.getContext(), appModel);
        binding.playlistsRv.setAdapter(mAdapter);
        binding.playlistsRv.setLayoutManager(new GridLayoutManager(requireActivity(), 3));

        mAdapter.submitList(null);
        playlistsViewModel.getPlaylists().observe(getViewLifecycleOwner(), playlists -> mAdapter.submitList(playlists));
        // Key events on the root view go to the app-wide key listener in AppModel's appManager.
        binding.getRoot().setOnKeyListener((view, i, keyEvent) -> this.appModel.appManager.centralKeyListener(view, i,
                        keyEvent));
    }

    private void showLoader() {
        binding.imgLoading.clearAnimation();
        binding.imgLoading.startAnimation(getRotateAnimation());
        binding.imgLoading.setVisibility(View.VISIBLE);
    }

    /**
     * If we are offline, show the offline UI empty state
     */
    private void showOfflineEmptyStateIfOffline() {
        int displayProperty = NetworkUtils.isOffline(requireContext()) ? View.VISIBLE : View.GONE;
        binding.emptyStateOffline.setVisibility(displayProperty);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appModel = new ViewModelProvider(requireActivity()).get(AppModel.class);
        // The factory hands AppModel to the view model, which is scoped to the activity like
        // AppModel itself.
        playlistsViewModel = new ViewModelProvider(requireActivity(), new PlaylistsViewModel.PlaylistsViewModelFactory(requireActivity().getApplication(), appModel)).get(PlaylistsViewModel.class);
    }

    @Override
    public View onCreateView(
                    LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState
    ) {
        this.binding = FragmentPlaylistsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.appModel.removeMessageHandler(messageHandlerId);
        binding = null;
        mHeadersAndCategoriesAdapter = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Offline: nothing is wired, including pagination and the message handler, until the view
        // is recreated.
        if (!NetworkUtils.isConnectionAvailable()) {
            binding.emptyStateOffline.setVisibility(View.VISIBLE);
            hideLoader();
            return;
        }

        binding.emptyStateOffline.setVisibility(View.GONE);
        showLoader();
        initCategoriesRecyclerView();
        initPlaylistsRecyclerView();
        bindMessageHandler();
        // Pagination on scroll
        binding.fragmentScrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY,
                        oldScrollX, oldScrollY) -> {
            // on scroll change we are checking when users scroll as bottom.
            if (scrollY == (nestedScrollView.getChildAt(0).getHeight() - nestedScrollView.getHeight())) {
                // The bottom is reached only when scrollY exactly equals child height minus
                // viewport height, e.g. 3000 - 1200 = 1800. Requiring scrollY > 0 stops the top
                // from counting as the bottom when the two heights are equal.
                if (scrollY > 0) {
                    playlistsViewModel.loadNextPage();
                }
            }
        });

        playlistsViewModel.onLastPageLoaded.observe(getViewLifecycleOwner(), isLast -> {
            // The loader stays visible under the list until the last page has loaded.
            if (isLast) {
                hideLoader();
            }
        });

        playlistsViewModel.onException.observe(getViewLifecycleOwner(), error -> {
            // The empty state shows only when the device is offline; the loader stops either way.
            if (error) {
                showOfflineEmptyStateIfOffline();
                hideLoader();
            }
        });
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; as an inner class it
     * reaches the fragment's view model.
     */
    public class IncomingHandler extends Handler {

        public IncomingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Only what == 4 is handled, by asking the view model to update play state; other
            // messages are ignored.
            if (msg.what == 4) {
                playlistsViewModel.updatePlayState();
            }
        }
    }

}
