package app.playlists.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.playlists.PlaylistsSecondaryAdapter;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Listen for a click/nav event on a PlaylistSecondaryView item
 */
public final class SecondaryPlaylistClickListener implements View.OnClickListener {

    /**
     * The playlists secondary adapter
     */
    public final PlaylistsSecondaryAdapter adapter;

    /**
     * The playlist item position in the recycler view
     */
    public final int position;

    /**
     * Open a PlaylistViewFragment
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The current list item is cast to PlaylistSecondaryView, so a different item type at this
        // position throws ClassCastException.
        bundle.putString("itemId",
            ((PlaylistsSecondaryAdapter.PlaylistSecondaryView) this.adapter.getCurrentList().get(this.position)).id);
        // The item type comes from the list item itself, unlike the fixed "playlist" type used by
        // PlaylistOpenListener.
        bundle.putString("itemType",
            ((PlaylistsSecondaryAdapter.PlaylistSecondaryView) this.adapter.getCurrentList().get(this.position)).itemType);
        // A stale position beyond the current list size fails in the get calls above, before
        // navigation.
        new Navigate(this.adapter.appModel.appManager.fragmentManager)
            .page(PlaylistViewFragment.class.getName(), bundle);
    }

    /**
     * Create a new SecondaryPlaylistClickListener
     * @param adapter  The playlists secondary adapter
     * @param position The playlist item position in the recycler view
     */
    public SecondaryPlaylistClickListener(
        PlaylistsSecondaryAdapter adapter,
        int position
    ) {
        this.adapter  = adapter;
        this.position = position;
    }

}
