/*
 * Opens the playlist view for a personal-playlist row in the Me "more" list. The row view's tag3
 * tag goes into the bundle as itemId.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.MeMoreFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

import java.util.Objects;

import za.co.telkom.music.R;

public final class MeMorePersonalPlaylistListener implements View.OnClickListener {
    public final MeMoreFragment.MeMoreAdapter adapter;

    public MeMorePersonalPlaylistListener(MeMoreFragment.MeMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MeMoreFragment.MeMoreAdapter adapter = this.adapter;
        Objects.requireNonNull(adapter);
        Bundle bundle = new Bundle();

        Object tag = view.getTag(R.string.tag3);
        if (tag != null) {
            String str2 = tag.toString();
            bundle.putString("itemId", str2);
        }
        // itemType is set outside the tag check. The playlist view therefore always gets
        // personal_playlist, even with no itemId. MeMorePlaylistListener instead sets its type
        // only together with an id.
        bundle.putString("itemType", "personal_playlist");

        Navigate navigate = adapter.fragment.appModel.appManager.navigate;
        // A null navigate makes the click do nothing.
        if (navigate != null) {
            navigate.page(PlaylistViewFragment.class.getName(), bundle);
        }
    }
}
