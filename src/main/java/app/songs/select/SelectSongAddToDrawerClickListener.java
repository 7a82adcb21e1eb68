/*
 * Click handler for the add button on the song selection screen; it only forwards to the
 * fragment's addToDrawerInit and ignores the clicked view.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

public final class SelectSongAddToDrawerClickListener implements View.OnClickListener
{
	public final SelectSongFragment fragment;

	@Override
	public final void onClick(View view)
	{
		SelectSongFragment fragment = this.fragment;
		fragment.addToDrawerInit();
	}


	public SelectSongAddToDrawerClickListener(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
