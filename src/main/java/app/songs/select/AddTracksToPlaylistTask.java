/*
 * Background job that sends the fragment's collected track ids to the named playlist through
 * TrackFactory. It then hands the outcome and the selected-song count back to the UI thread as a
 * PlaylistAddResultRunnable. Any exception from the request is logged and becomes a failure result
 * instead of propagating.
 */
package app.songs.select;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.factory.TrackFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;

import java.util.Objects;

import app.util.StringHelper;

public final class AddTracksToPlaylistTask implements Runnable
{
	public final SelectSongDrawerFragment.PlaylistAdapter adapter;

	public final String playlistName;

	public final int count;

	@Override
	public final void run()
	{
		SelectSongDrawerFragment.PlaylistAdapter playlistAdapter = this.adapter;
		String playlistName = this.playlistName;
		int count = this.count;
		// Fails fast with a NullPointerException, before any network work, if the adapter is
		// missing.
		Objects.requireNonNull(playlistAdapter);
		boolean response;
		try
		{
			log.d("SelectSongDrawerFragment", "doInBackground");
			new TrackFactory().addTrackToPersonalPlaylistByIds(playlistName, playlistAdapter.fragment.selectedIds);
			response = true;
		}
		catch (Exception e)
		{
			StringHelper.logException(e, StringHelper.newBuilder("Error adding track to pp. "), "SelectSongDrawerFragment");
			response = false;
		}
		// The result is posted only while the fragment still has an activity; otherwise the
		// outcome is dropped and nothing here hides the loading view.
		Activity activity = playlistAdapter.fragment.mActivity;
		if (activity != null)
			activity.runOnUiThread(new PlaylistAddResultRunnable(playlistAdapter, response, count));
	}


	public AddTracksToPlaylistTask(SelectSongDrawerFragment.PlaylistAdapter adapter, String playlistName, int count)
	{
		this.adapter = adapter;
		this.playlistName = playlistName;
		this.count = count;
	}
}
