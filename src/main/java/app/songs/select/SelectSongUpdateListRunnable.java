/*
 * Pushes the loaded songs into the list adapter on the UI thread. While select-all is on, it
 * replaces the selection with a fresh all-true array sized to the new list, then hides the loader.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

import java.util.Arrays;

public final class SelectSongUpdateListRunnable implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		SelectSongFragment fragment = this.fragment;
		// With no adapter nothing runs, including hiding the loader.
		if (fragment.mAdapter != null)
		{
			/*
			Update the song list with the loaded data
			 */
			fragment.mAdapter.setSongs(fragment.songs);
			if (fragment.selectAllFlag)
			{
				// Rebuilt from songs.size() so the flags match the new list; 12 songs give 12 true
				// flags.
				boolean[] selectedSongs = new boolean[fragment.songs.size()];
				Arrays.fill(selectedSongs, true);
				fragment.mAdapter.setSelectedSongsSongs(selectedSongs);
				fragment.selectedSongs = selectedSongs;
			}

			/*
			Hide loading animation
			 */
			fragment.appModel.appManager.setLoadingView(View.GONE, 11);
		}
	}


	public SelectSongUpdateListRunnable(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
