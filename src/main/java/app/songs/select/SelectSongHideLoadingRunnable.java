/*
 * Runnable that hides the song selection screen's loading view, passing the same 11 used by the
 * other song-selection runnables.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

public final class SelectSongHideLoadingRunnable implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		fragment.appModel.appManager.setLoadingView(View.GONE, 11);
	}


	public SelectSongHideLoadingRunnable(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
