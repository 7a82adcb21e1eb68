/*
 * Same steps as SelectSongErrorToastRunnable: it hides the song selection loader, then shows a
 * short network-error toast. requireContext throws if the fragment has been detached.
 */
package app.songs.select;

import android.view.View;
import android.widget.Toast;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

import za.co.telkom.music.R;

public final class SelectSongNetworkErrorRunnable implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		SelectSongFragment fragment = this.fragment;
		fragment.appModel.appManager.setLoadingView(View.GONE, 11);
		Toast.makeText(fragment.requireContext(), R.string.network_error_full, Toast.LENGTH_SHORT).show();
	}


	public SelectSongNetworkErrorRunnable(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
