/*
 * Click handler that starts downloading the selected songs through the fragment's
 * downloadSelectedSongs; the clicked view is not used.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

public final class SelectSongDownloadClickListener implements View.OnClickListener
{
	public final SelectSongFragment fragment;


	@Override
	public final void onClick(View view)
	{
		SelectSongFragment fragment = this.fragment;
		fragment.downloadSelectedSongs();
	}


	public SelectSongDownloadClickListener(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
