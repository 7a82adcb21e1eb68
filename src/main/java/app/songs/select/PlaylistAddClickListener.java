/*
 * Handles a tap on a playlist row in the add-to-playlist drawer. It shows the loader, reads the
 * row's added-count and name from view tags, and takes one of two paths. When the count tag is
 * Integer.MAX_VALUE, it gathers the ids of marked songs and starts an AddTracksToPlaylistTask
 * thread. Otherwise it sends message 78 to the service for each marked song, then message 42 for
 * the whole selection. Either path logs a SONG_ADD_TO_PLAYLIST event and dismisses the drawer; an
 * out-of-range playlist index only hides the loader and dismisses.
 */
package app.songs.select;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogManager;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;
import com.tencent.jooxlite.ui.songs.SongAddToPlaylistEvent;

import java.util.ArrayList;

import app.util.StringHelper;
import za.co.telkom.music.R;

public final class PlaylistAddClickListener implements View.OnClickListener
{
	public final SelectSongDrawerFragment.PlaylistAdapter adapter;

	/**
	 * Row position, passed only to the logged event; the playlist looked up below comes from the
	 * fragment's playlistPosition instead.
	 */
	public final int position;


	/*
	Playlist picker clicker
	 */
	@Override
	public final void onClick(View view)
	{
		SelectSongDrawerFragment.PlaylistAdapter playlistAdapter = adapter;
		int position = this.position;
		AppManager appManager = adapter.fragment.appModel.appManager;
		// Show spinning indicator
		appManager.setLoadingView(View.VISIBLE, 10);
		// Integer.valueOf throws NumberFormatException if the tag text is not a decimal integer,
		// and toString throws if the tag is absent.
		int currentlyAdded = Integer.valueOf(view.getTag(R.string.tag0).toString());
		String playlistName = view.getTag(R.string.tag3).toString();

		// Guards the playlists.get calls below; with 3 playlists, a playlistPosition of 3 takes
		// this branch.
		if (adapter.fragment.playlistPosition >= adapter.fragment.playlists.size())
		{
			// Playlist index out of range: hide the loader and close
			adapter.fragment.mActivity.runOnUiThread(new PlaylistDismissRunnable(playlistAdapter));
			log.d("SelectSongDrawerFragment", "playlist index out of bounds");
		}
		else
		{
			if (currentlyAdded != Integer.MAX_VALUE)
			{

			/*
			loop through and add each marked song to the playlist by position
			 */
				ArrayList<SongObject> tracks = adapter.fragment.playlists.get(adapter.fragment.playlistPosition).getSongs();
				// selectedSongs[i] is matched against tracks.get(i), so a marked index past the
				// end of the playlist's song list is skipped instead of throwing.
				for (int i = 0; i < adapter.fragment.selectedSongs.length; i++)
					if (adapter.fragment.selectedSongs[i])
					{
						if (tracks.size() > i)
							adapter.fragment.appModel.sendMessageToService(78, 0, Integer.MAX_VALUE, tracks.get(i).getId());
					}
				SelectSongDrawerFragment selectSongDrawerFragment3 = adapter.fragment;
				selectSongDrawerFragment3.appModel.sendMessageToService(42, selectSongDrawerFragment3.playlistPosition, currentlyAdded, selectSongDrawerFragment3.selectedSongs);
			}
			else
			{
				ArrayList<SongObject> tracks = adapter.fragment.playlists.get(adapter.fragment.playlistPosition).getSongs();
				// Cleared first so ids from an earlier tap do not carry into this request.
				adapter.fragment.selectedIds.clear();
				int count = 0;
				for (int i = 0; i < adapter.fragment.selectedSongs.length; i++)
					if (adapter.fragment.selectedSongs[i])
					{
						// count includes marked songs with no matching track, so it can exceed the
						// number of ids: 3 marked flags with only 2 tracks gives count 3 and 2
						// ids. The count only picks singular or plural wording in the result
						// toast.
						count++;
						if (tracks.size() > i)
							adapter.fragment.selectedIds.add(tracks.get(i).getId());
					}
				// The request runs off the main thread, and its result comes back through
				// PlaylistAddResultRunnable on the UI thread.
				Thread addTracksThread = new Thread(new AddTracksToPlaylistTask(playlistAdapter, playlistName, count));
				addTracksThread.start();
			}

			// Added to playlist, fire event
			try
			{

				final SongAddToPlaylistEvent callbackIn = new SongAddToPlaylistEvent(adapter, playlistName, position);
				EventLogManager.log(new EventLogEntry(EventLogEntry.EventType.SONG_ADD_TO_PLAYLIST, callbackIn));
			}
			catch (Exception e)
			{
				StringHelper.logException(e, StringHelper.newBuilder("Error logging event. "), "SelectSongDrawerFragment");
			}
			catch (Error error2)
			{
				// Errors as well as exceptions from logging are caught, so a logging failure does
				// not stop the dismiss below.
				StringHelper.logError(error2, StringHelper.newBuilder("Error logging event. "), "SelectSongDrawerFragment");
			}

			// Dismiss this fragment
			SelectSongDrawerFragment selectSongDrawerFragment4 = adapter.fragment;
			// Dismissed at once on both paths while the background task may still be running; the
			// task reaches the activity through the adapter when it finishes.
			selectSongDrawerFragment4.dismiss();
		}
	}


	public PlaylistAddClickListener(SelectSongDrawerFragment.PlaylistAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
}
