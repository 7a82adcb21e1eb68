/*
 * Opens a personal playlist from the Me screen: the playlist id, read from the row's tag3 tag, and
 * the item type go into a bundle passed to the playlist view page.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.util.Objects;

import za.co.telkom.music.R;

public final class PersonalPlaylistClickListener implements View.OnClickListener {
    public final MeFragment.MeAdapter adapter;

    @Override
    public final void onClick(View view) {
        MeFragment.MeAdapter meAdapter = this.adapter;
        Objects.requireNonNull(meAdapter);
        Bundle bundle = new Bundle();
        Object tag = view.getTag(R.string.tag3);
        // Without the tag the bundle carries only the item type, with no itemId.
        if (tag != null) {
            bundle.putString("itemId", tag.toString());
        }
        bundle.putString("itemType", "personal_playlist");
        // When no navigator is set, the click is ignored.
        if (meAdapter.meFragment.appModel.appManager.navigate != null) {
            meAdapter.meFragment.appModel.appManager.navigate.page(PlaylistViewFragment.class.getName(), bundle);
        }
    }

    public PersonalPlaylistClickListener(MeFragment.MeAdapter meAdapter) {
        this.adapter = meAdapter;
    }
}
