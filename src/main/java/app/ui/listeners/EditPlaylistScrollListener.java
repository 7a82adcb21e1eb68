/*
 * Watches the edit-playlist scroll view and asks the fragment to load the next page of songs once
 * the view is scrolled to its end.
 */
package app.ui.listeners;

import androidx.core.widget.NestedScrollView;

import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

import java.util.Objects;

public final class EditPlaylistScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final EditPlaylistFragment fragment;

    public EditPlaylistScrollListener(EditPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        EditPlaylistFragment frag = this.fragment;
        // The end is reached when scrollY equals the child's height minus the viewport's height,
        // e.g. 1800 - 600 = 1200. The scrollY > 0 check stops content exactly as tall as the
        // viewport, where the difference is 0, from loading at rest.
        Objects.requireNonNull(frag);
        // Load the next page once the list is scrolled to the bottom
        if (scrollY == (v.getChildAt(0).getHeight() - v.getHeight()) && scrollY > 0) {
            ((EditPlaylistFragment) frag).loadNextSongs();
        }
    }
}
