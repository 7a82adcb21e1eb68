/*
 * Opens the playlist view for a plain playlist row in the Me "more" list, passing the row view's
 * tag3 tag as itemId with itemType playlist.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.MeMoreFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

import java.util.Objects;

import za.co.telkom.music.R;

public final class MeMorePlaylistListener implements View.OnClickListener {
    public final MeMoreFragment.MeMoreAdapter adapter;

    public MeMorePlaylistListener(MeMoreFragment.MeMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MeMoreFragment.MeMoreAdapter adapter = this.adapter;
        Objects.requireNonNull(adapter);
        Bundle bundle = new Bundle();

        Object tag = view.getTag(R.string.tag3);
        // Both keys are written only when the tag exists; with no tag, the page opens with an
        // empty bundle holding neither itemId nor itemType.
        if (tag != null) {
            bundle.putString("itemId", tag.toString());
            bundle.putString("itemType", "playlist");
        }

        Navigate navigate = adapter.fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(PlaylistViewFragment.class.getName(), bundle);
        }
    }

}
