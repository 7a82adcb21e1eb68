/*
 * Observes a list and shows its size as the count on the Me screen's buttons; the play button is
 * hidden (GONE, 8) when the list is empty and shown (VISIBLE, 0) otherwise. The value must be an
 * ArrayList.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.tencent.jooxlite.databinding.FragmentMeBinding;
import com.tencent.jooxlite.ui.me.MeFragment;

import java.util.ArrayList;

public final class PlaylistCountObserver implements Observer {
    public final MeFragment fragment;

    @Override
    public final void onChanged(Object value) {
        ArrayList list = (ArrayList) value;
        int visibility = list.size() == 0 ? 8 : 0;
        ((FragmentMeBinding) this.fragment.binding).ctaButtons.btnPlayIconOnline.setVisibility(visibility);
        ((FragmentMeBinding) this.fragment.binding).ctaButtons.searchSongCount.setText(String.valueOf(list.size()));
    }

    public PlaylistCountObserver(MeFragment meFragment) {
        this.fragment = meFragment;
    }
}
