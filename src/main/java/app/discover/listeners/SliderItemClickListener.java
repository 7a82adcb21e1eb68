/*
 * Opens the playlist view page for the slider item at a fixed position, passing its id in a bundle
 * to a Navigate built on the app manager's fragment manager.
 */
package app.discover.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.discover.SliderFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

import java.util.Objects;

public final class SliderItemClickListener implements View.OnClickListener {
    public final int position;
    public final SliderFragment.SliderFragmentAdapter adapter;

    public SliderItemClickListener(SliderFragment.SliderFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SliderFragment.SliderFragmentAdapter sliderFragmentAdapter = this.adapter;
        int i = this.position;
        // Throws NullPointerException at once if no adapter was given.
        Objects.requireNonNull(sliderFragmentAdapter);
        Bundle bundle = new Bundle();
        bundle.putString("itemId", (sliderFragmentAdapter.playlists.get(i)).getId());
        // itemType is the fixed string playlist; only itemId varies between items.
        bundle.putString("itemType", "playlist");
        new Navigate(sliderFragmentAdapter.appModel.appManager.fragmentManager).page(PlaylistViewFragment.class.getName(), bundle);
    }
}
