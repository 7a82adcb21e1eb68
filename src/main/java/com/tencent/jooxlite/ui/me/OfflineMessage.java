/*
 * Shows an empty-state message with one button. The button's label and click action depend on the
 * category string given to newInstance: tracks and albums open the search page, artists and
 * playlists call the matching appManager handlers. For non-VIP users every button opens a VIP-only
 * dialog instead.
 */
package com.tencent.jooxlite.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentOfflineMessageBinding;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.util.Navigate;
import com.tencent.jooxlite.viewmodel.AppModel;

public class OfflineMessage extends Fragment {
	private FragmentOfflineMessageBinding binding;
	private AppModel appModel;
	private String searchTerm = "";

	/**
	 * The category is kept only in a field. Unknown strings, and the default "", fall into the
	 * tracks branch.
	 */
	public static OfflineMessage newInstance(String searchType) {
		OfflineMessage fragment = new OfflineMessage();
		fragment.searchTerm = searchType;
		return fragment;
	}

	/**
	 * Does nothing when appManager has no navigator.
	 */
	private void onSearch(View v) {
		Navigate nav = appModel.appManager.navigate;
		if(nav == null)
			return;

		nav.page(SearchFragment.class.getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		appModel = new ViewModelProvider(requireActivity()).get(AppModel.class);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentOfflineMessageBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The "Songs" case shares the default branch, so any unrecognised category gets the
		// add-tracks button.
		switch (searchTerm) {
			case "Artists": {
				binding.btnOfflineMessage.setText(R.string.me_offline_add_artist);
				binding.btnOfflineMessage.setOnClickListener(v -> appModel.appManager.categoryButtonClickHandler());
				break;
			}
			case "Albums": {
				binding.btnOfflineMessage.setText(R.string.me_offline_add_albums);
				binding.btnOfflineMessage.setOnClickListener(v -> onSearch(v));
				break;
			}
			case "Playlists": {
				binding.btnOfflineMessage.setText(R.string.me_offline_add_playlists);
				binding.btnOfflineMessage.setOnClickListener(v -> appModel.appManager.playlistButtonClickHandler());
				break;
			}
			case "Songs":
			default: {
				binding.btnOfflineMessage.setText(R.string.me_offline_add_tracks);
				binding.btnOfflineMessage.setOnClickListener(v -> onSearch(v));
				break;
			}
		}

		binding.txtMessage.setText(R.string.me_offline_message);

		// VIP is assumed when there is no AuthManager instance.
		boolean isUserVip = true;
		if(AuthManager.getInstance() != null)
			isUserVip = AuthManager.getInstance().isUserVip();

		// Runs after the switch, so for non-VIP users it replaces whichever listener was set
		// there, but the category label is kept.
		if (!isUserVip) {
			binding.btnOfflineMessage.setOnClickListener(v -> appModel.appManager.displayVipOnlyDialog(true, "download"));
		}

	}
}
