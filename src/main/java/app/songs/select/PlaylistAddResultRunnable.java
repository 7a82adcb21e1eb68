/*
 * Runs on the UI thread after an add-to-playlist request. It hides the loader and shows a toast
 * dialog whose wording depends on success and on whether more than one song was selected. Failures
 * also get a red error icon.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.ui.dialogs.ToastDialogFragment;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;

import za.co.telkom.music.R;

public final class PlaylistAddResultRunnable implements Runnable
{
	public final SelectSongDrawerFragment.PlaylistAdapter adapter;

	public final boolean success;

	public final int count;

	@Override
	public final void run()
	{
		SelectSongDrawerFragment.PlaylistAdapter playlistAdapter = this.adapter;
		boolean success = this.success;
		int count = this.count;
		AppManager appManager = playlistAdapter.fragment.appModel.appManager;
		appManager.setLoadingView(View.GONE, 10);
		ToastDialogFragment toastDialogFragment;
		if (success)
		{
			// count > 1 picks the plural text, so a count of 0 or 1 both show the single-song
			// message.
			toastDialogFragment = ToastDialogFragment.newInstance(3, (count > 1) ? playlistAdapter.fragment.mActivity.getResources().getString(R.string.added_multi_to_playlist) : playlistAdapter.fragment.mActivity.getResources().getString(R.string.added_one_to_playlist));
		}
		else
		{
			toastDialogFragment = ToastDialogFragment.newInstance(3, (count > 1) ? playlistAdapter.fragment.mActivity.getResources().getString(R.string.unable_to_add_multi_to_playlist) : playlistAdapter.fragment.mActivity.getResources().getString(R.string.unable_to_add_one_to_playlist), R.drawable.ic_error_red_24dp);
		}
		// The dialog is shown only if it is not already attached; otherwise the case is logged and
		// no toast appears.
		if (!toastDialogFragment.isAdded())
		{
			toastDialogFragment.show(playlistAdapter.fragment.appModel.appManager.fragmentManager, "toastDialogFragment");
		}
		else
		{
			log.e("SelectSongDrawerFragment", "dialog already added");
		}
	}


	public PlaylistAddResultRunnable(SelectSongDrawerFragment.PlaylistAdapter adapter, boolean success, int count)
	{
		this.adapter = adapter;
		this.success = success;
		this.count = count;
	}
}
