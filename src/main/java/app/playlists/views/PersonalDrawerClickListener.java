package app.playlists.views;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.playlistview.PersonalPlaylistDrawer;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

/**
 * On menu clicked
 */
public final class PersonalDrawerClickListener implements View.OnClickListener {

    /**
     * The playlist view fragment
     */
    public final PlaylistViewFragment fragment;

    /**
     * Show a PersonalPlaylistDrawer for the playlist
     * @param view not used
     */
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The id is stored as a Serializable, so the drawer must read it with getSerializable.
        bundle.putSerializable("itemId", this.fragment.itemId);
        // A fresh instance is created per click, so the isAdded check below is always false for
        // it.
        PersonalPlaylistDrawer drawer = PersonalPlaylistDrawer.newInstance();
        // Uses the fragment's stored activity, which must be set before the click.
        FragmentManager fragmentManager = this.fragment.mActivity.getSupportFragmentManager();
        if (!drawer.isAdded()) {
            drawer.setArguments(bundle);
            // The class name is used as the tag for the shown drawer.
            drawer.show(fragmentManager, PersonalPlaylistDrawer.class.getName());
        } else {
            log.e("PlaylistViewFragment", "mDrawerFragment already added");
        }
    }

    /**
     * Create a new PersonalDrawerClickListener
     * @param fragment The playlist view fragment
     */
    public PersonalDrawerClickListener(PlaylistViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
