/*
 * Shows every playlist category in a six-span grid, with a spinning loader until data arrives and
 * an offline empty state when there is no connection. onCreate gets the activity-scoped view
 * models. onViewCreated either shows the offline state and stops, or starts the loader, builds the
 * recycler and observes the view model. Each categories update replaces the adapter's list
 * wholesale, and an error flag swaps the loader for the offline state when the device is offline.
 */
package com.tencent.jooxlite.ui.playlists;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.jooxlite.databinding.FragmentPlaylistsCategoriesBinding;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import java.util.ArrayList;

public class PlaylistsCategoriesFragment extends Fragment {

    public static final String TAG = "PlaylistsCategoriesFragment";
    /**
     * Only the adapter's initial list; the first categories update replaces it through
     * setViewItems.
     */
    private final ArrayList<PlaylistView> playlistsViewData = new ArrayList<>(0);
    private PlaylistsHeaderAndCategoriesAdapter mAdapter;
    private PlaylistsCategoriesViewModel playlistsCategoriesViewModel;
    private FragmentPlaylistsCategoriesBinding binding;
    private AppModel appModel;

    public PlaylistsCategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * One full turn every 900 ms around the view's own centre, repeating until cleared.
     */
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
        // The animation repeats forever, so it is cleared here rather than only hiding the view.
        binding.imgLoading.clearAnimation();
        binding.imgLoading.setVisibility(View.GONE);
    }

    private void initCategoriesRecycler() {
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), 6, GridLayoutManager.VERTICAL, false);
        mAdapter = new PlaylistsHeaderAndCategoriesAdapter(this.playlistsViewData, requireActivity(), appModel);
        // Type 3 rows take 3 of 6 spans, so two fit per line; type 4 rows take 2, three per line;
        // every other type fills the whole line, so headers always start a new line.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)) {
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

        binding.playlistsRvv.setAdapter(mAdapter);
        binding.playlistsRvv.setLayoutManager(manager);

        playlistsCategoriesViewModel.getCategories().observe(getViewLifecycleOwner(), playlistsViews -> {
            mAdapter.setViewItems(playlistsViews);
            mAdapter.notifyDataSetChanged();
            // An empty result leaves the loader spinning; in that case only onException hides it.
            if (playlistsViews.size() > 0) {
                hideLoader();
            }
        });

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
        // Scoped to the activity, so loaded categories outlive this view, and getCategories only
        // reloads when the list is empty.
        playlistsCategoriesViewModel = new ViewModelProvider(requireActivity(), new PlaylistsCategoriesViewModel.PlaylistsCategoriesViewModelFactory(requireActivity().getApplication()))
                        .get(PlaylistsCategoriesViewModel.class);
    }

    @Override
    public View onCreateView(
                    LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState
    ) {
        this.binding = FragmentPlaylistsCategoriesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is valid only between onCreateView and here; observers registered on
        // getViewLifecycleOwner stop before this point.
        binding = null;
        mAdapter = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Offline: no recycler or observers are set up, so coming back online shows nothing until
        // the view is recreated.
        if (!NetworkUtils.isConnectionAvailable()) {
            binding.emptyStateOffline.setVisibility(View.VISIBLE);
            hideLoader();
            return;
        }

        binding.emptyStateOffline.setVisibility(View.GONE);
        // The loader is shown before the observer is attached, so the first non-empty update is
        // what hides it.
        showLoader();
        initCategoriesRecycler();

        playlistsCategoriesViewModel.onException.observe(getViewLifecycleOwner(), error -> {
            // The empty state appears only if the device is also offline; either way the loader
            // stops.
            if (error) {
                showOfflineEmptyStateIfOffline();
                hideLoader();
            }
        });
    }

}
