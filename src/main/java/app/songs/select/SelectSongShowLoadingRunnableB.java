/*
 * Makes the song selection loading view visible, calling setLoadingView with 11 and the extra true
 * flag.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

public final class SelectSongShowLoadingRunnableB implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		fragment.appModel.appManager.setLoadingView(View.VISIBLE, 11, true);
	}


	public SelectSongShowLoadingRunnableB(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
