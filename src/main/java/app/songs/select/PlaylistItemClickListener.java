/*
 * Drawer menu click handler. It opens CreatePlaylistFragment, passing the row's playlist position
 * and the current selection flags as arguments, then dismisses the drawer.
 */
package app.songs.select;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;
import com.tencent.jooxlite.ui.songs.SelectSongDrawerFragment;
import com.tencent.jooxlite.util.Navigate;

import java.util.Objects;

import za.co.telkom.music.R;

public final class PlaylistItemClickListener implements View.OnClickListener
{
	public final SelectSongDrawerFragment fragment;


    /*
	Drawer menu click listener
	 */
	@Override
	public final void onClick(View v)
	{
		SelectSongDrawerFragment fragment = this.fragment;
		Objects.requireNonNull(fragment);
		// The position comes from the tapped view's tag0, which must hold a decimal integer
		// string.
		int playlistPosition = Integer.valueOf(v.getTag(R.string.tag0).toString());

		/*
		Establish selected songs
		 */
		Bundle args = new Bundle();
		args.putInt("playlist_position", playlistPosition);
		args.putBooleanArray("selectedSongs", fragment.selectedSongs);

		Navigate navigate = fragment.appModel.appManager.navigate;
		// Without a navigator no page opens, but the drawer is still dismissed below.
		if (navigate != null)
			navigate.page(CreatePlaylistFragment.class.getName(), args);

		// Dismiss the drawer
		fragment.dismiss();

	}


	public PlaylistItemClickListener(SelectSongDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
}
