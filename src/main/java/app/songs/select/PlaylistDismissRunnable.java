/*
 * Hides the add-to-playlist loader and dismisses the drawer. It is posted to the UI thread when
 * the chosen playlist index is out of range.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;

public final class PlaylistDismissRunnable implements Runnable
{
	public final SelectSongDrawerFragment.PlaylistAdapter adapter;


	@Override
	public final void run()
	{
		SelectSongDrawerFragment.PlaylistAdapter playlistAdapter = this.adapter;
		AppManager appManager = playlistAdapter.fragment.appModel.appManager;
		int loading = View.GONE;
		appManager.setLoadingView(loading, 10);
		// The click path turned the loader on, and no result runnable runs on this path, so the
		// loader is hidden here first.
		playlistAdapter.fragment.dismiss();
	}


	public PlaylistDismissRunnable(SelectSongDrawerFragment.PlaylistAdapter adapter)
	{
		this.adapter = adapter;
	}
}
