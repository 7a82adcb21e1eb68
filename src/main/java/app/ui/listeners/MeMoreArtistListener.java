/*
 * Opens the artist page for a row in the Me "more" list, passing the row view's tag3 tag as the
 * itemId argument.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.me.MeMoreFragment;
import com.tencent.jooxlite.util.Navigate;

import java.util.Objects;

import za.co.telkom.music.R;

public final class MeMoreArtistListener implements View.OnClickListener {
    public final MeMoreFragment.MeMoreAdapter adapter;

    public MeMoreArtistListener(MeMoreFragment.MeMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        MeMoreFragment.MeMoreAdapter adapter = this.adapter;
        Objects.requireNonNull(adapter);
        Bundle bundle = new Bundle();

        Object tag = view.getTag(R.string.tag3);
        // With no tag, the bundle stays empty and the artist page opens with no itemId.
        if (tag != null) {
            String str = tag.toString();
            bundle.putString("itemId", str);
        }

        Navigate navigate = adapter.fragment.appModel.appManager.navigate;
        // When the app manager has no navigate object, the click does nothing.
        if (navigate != null) {
            navigate.page(ArtistViewFragment.class.getName(), bundle);
        }
    }
}
