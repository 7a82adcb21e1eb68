/*
 * Click handler for an artist item on the Me screen: it reads the artist id from the view's tag
 * and opens ArtistViewFragment through the app's Navigate helper.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.artist.ArtistViewFragment;
import com.tencent.jooxlite.ui.me.MeFragment;

import java.util.Objects;

import za.co.telkom.music.R;

public final class MeArtistClickListener implements View.OnClickListener {

    private final MeFragment.MeAdapter adapter;

    public MeArtistClickListener(MeFragment.MeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        Bundle bundle = new Bundle();

        // The id is stored under the R.string.tag3 key; without it the bundle stays empty and
        // navigation still happens, with no itemId and no subscribed flag.
        Object tag = view.getTag(R.string.tag3);

        if (tag != null) {
            bundle.putString("itemId", tag.toString());
            bundle.putBoolean("subscribed", true);
        }

        if (adapter.meFragment.appModel.appManager.navigate != null) {
            adapter.meFragment.appModel.appManager.navigate.page(ArtistViewFragment.class.getName(), bundle);
        }
    }
}
