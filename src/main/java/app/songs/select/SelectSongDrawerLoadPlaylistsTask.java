/*
 * Background loader for the drawer's personal playlists, one page per run. Position 0 fetches the
 * first page; any other position follows the stored paginator's next URL. The resulting paginator
 * and list are written to the fragment. onPersonalPlaylistsLoaded is then called on the UI thread,
 * even when loading failed.
 */
package app.songs.select;

import android.app.Activity;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;

import java.util.Objects;

import app.util.StringHelper;

public final class SelectSongDrawerLoadPlaylistsTask implements Runnable
{
	public final SelectSongDrawerFragment fragment;

	/**
	 * Zero means start from the first page; any other value means load the next page.
	 */
	public final int position;


	@Override
	public final void run()
	{
		SelectSongDrawerFragment playlistFragment = fragment;
		Objects.requireNonNull(playlistFragment);
		// Position 0 starts the pagination from the first page
		if (position == 0) {
			try {
				fragment.personalPlaylistPaginator = fragment.personalPlaylistFactory.getAll();
			} catch (Exception e) {
				StringHelper.logException(e, StringHelper.newBuilder("Error calling personal playlist. "), "SelectSongDrawerFragment");
				// Clearing the paginator on error means a later non-zero call finds nothing to
				// page from.
				fragment.personalPlaylistPaginator = null;
			}
		} else {
			// Otherwise load the next page if there is one
			if (fragment.personalPlaylistPaginator != null && fragment.personalPlaylistPaginator.hasNext()) {
				try {
					fragment.personalPlaylistPaginator = fragment.personalPlaylistFactory.getPaginatorByUrl(fragment.personalPlaylistPaginator.getNextUrl());
				} catch (Exception e) {
					StringHelper.logException(e, StringHelper.newBuilder("Error calling personal playlist. "), "SelectSongDrawerFragment");
					fragment.personalPlaylistPaginator = null;
				}
			} else
				fragment.personalPlaylistPaginator = null;
		}

		if (fragment.personalPlaylistPaginator != null)
		{
			// personalPlaylists is replaced with the current page only, not appended to.
			fragment.personalPlaylists = fragment.personalPlaylistPaginator.get();
			// A null list here would throw on size(); that is caught and logged, and the callback
			// below still runs.
			try {
				log.d("SelectSongDrawerFragment", "personalPlaylists " + fragment.personalPlaylists.size() );
			} catch (Exception e) {
				log.e("SelectSongDrawerFragment", "Exception checking list size");
			}
		} else {

			log.e("SelectSongDrawerFragment", "personalPlaylistPaginator null");
		}


		// The callback is posted only while the fragment is attached; when detached, nothing is
		// called back.
		Activity activity2 = playlistFragment.getActivity();
		// Update ui
		if (activity2 != null)
			activity2.runOnUiThread(() -> fragment.onPersonalPlaylistsLoaded());
	}


	public SelectSongDrawerLoadPlaylistsTask(SelectSongDrawerFragment fragment, int position)
	{
		this.fragment = fragment;
		this.position = position;
	}
}
