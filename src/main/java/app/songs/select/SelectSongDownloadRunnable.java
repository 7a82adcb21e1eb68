/*
 * UI-thread step of the download flow. It hides the loader, pushes the current selection into the
 * list adapter and shows a downloading toast. It then sends message 40 to the service with the
 * playlist position, Integer.MAX_VALUE and the selection flags.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;
import com.tencent.jooxlite.ui.songs.SongListAdapter;
import com.tencent.jooxlite.util.ToastWrapper;

import za.co.telkom.music.R;

public final class SelectSongDownloadRunnable implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		SelectSongFragment selectSongFragment = this.fragment;
		selectSongFragment.appModel.appManager.setLoadingView(View.GONE, 11);

		SongListAdapter songListAdapter = selectSongFragment.mAdapter;
		if (songListAdapter != null) {
			// Update the adapter's selected songs
			songListAdapter.setSelectedSongsSongs(selectSongFragment.selectedSongs);
		}

		// requireActivity throws IllegalStateException if the fragment is detached when this runs,
		// so the service message below is then not sent.
		ToastWrapper.success(selectSongFragment.requireActivity(), selectSongFragment.getString(R.string.downloading));

		selectSongFragment.appModel.sendMessageToService(40, selectSongFragment.playlistPosition, Integer.MAX_VALUE, selectSongFragment.selectedSongs);
	}


	public SelectSongDownloadRunnable(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
