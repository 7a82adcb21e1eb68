/*
 * Shows the song selection loader with the same arguments, 11 and true, as
 * SelectSongShowLoadingRunnable and SelectSongShowLoadingRunnableB.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

public final class SelectSongShowLoadingRunnableAlt implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		fragment.appModel.appManager.setLoadingView(View.VISIBLE, 11, true);
	}


	public SelectSongShowLoadingRunnableAlt(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
