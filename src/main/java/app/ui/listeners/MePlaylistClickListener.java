/*
 * Click handler for a playlist item on the Me screen: it opens PlaylistViewFragment with the
 * playlist id taken from the view's R.string.tag3 tag.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;

import java.util.Objects;

import za.co.telkom.music.R;

public final class MePlaylistClickListener implements View.OnClickListener {

    private final MeFragment.MeAdapter adapter;

    public MePlaylistClickListener(MeFragment.MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);

        Bundle bundle = new Bundle();

        Object tag = view.getTag(R.string.tag3);

        // itemType is written only together with itemId, so an untagged view still navigates, but
        // with an empty bundle.
        if (tag != null) {
            bundle.putString("itemId", tag.toString());
            bundle.putString("itemType", "playlist");
        }

        if (adapter.meFragment.appModel.appManager.navigate != null) {
            adapter.meFragment.appModel.appManager.navigate.page(PlaylistViewFragment.class.getName(), bundle);
        }
    }
}
