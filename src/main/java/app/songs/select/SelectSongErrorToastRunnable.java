/*
 * UI-thread handler for a failed request on the song selection screen; it hides the loader and
 * shows a short network-error toast.
 */
package app.songs.select;

import android.view.View;
import android.widget.Toast;

import com.tencent.jooxlite.ui.songs.SelectSongFragment;

import za.co.telkom.music.R;

public final class SelectSongErrorToastRunnable implements Runnable
{
	public final SelectSongFragment fragment;

	@Override
	public final void run()
	{
		SelectSongFragment fragment = this.fragment;
		fragment.appModel.appManager.setLoadingView(View.GONE, 11);

		// requireContext throws if the fragment is detached; by then the loader has already been
		// hidden.
		Toast.makeText(fragment.requireContext(), R.string.network_error_full, Toast.LENGTH_SHORT).show();
	}


	public SelectSongErrorToastRunnable(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
