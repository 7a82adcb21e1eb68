/*
 * Shows the song selection screen's loading view through the three-argument setLoadingView,
 * passing 11 and true.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

public final class SelectSongShowLoadingRunnable implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		fragment.appModel.appManager.setLoadingView(View.VISIBLE, 11, true);
	}


	public SelectSongShowLoadingRunnable(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
