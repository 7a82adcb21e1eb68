/*
 * Plays a favourite song picked from the filtered list. It first stops all song displays and shows
 * the VIP-only dialog. It then finds the picked song's index in the full songs list and passes
 * that index, with playlistPosition, to the app manager's song handler.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import com.tencent.jooxlite.model.SongObject;
import com.tencent.jooxlite.ui.me.FavouriteFragment;
import com.tencent.jooxlite.ui.search.SongAdapter;

import java.util.List;
import java.util.Objects;

import za.co.telkom.music.R;

public final class FavouriteItemClickListener implements SongAdapter.OnItemClickListener {
    public final FavouriteFragment fragment;

    public FavouriteItemClickListener(FavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int index, View view) {
        FavouriteFragment frag = fragment;
        Objects.requireNonNull(frag);
        // An index of -1 or past the end of filteredSongs means no valid row, and the tap is
        // ignored.
        if (index == -1 || frag.filteredSongs.size() <= index) {
            return;
        }
        frag.songDisplayStopAll();
        String message = frag.mActivity.getString(R.string.cta_upgrade_shuffle_mode);
        Integer resImage = R.drawable.popup_shuffle_image;

        frag.appModel.appManager.displayVipOnlyDialog(message, resImage, "clicked song");

        SongObject selectedSong = frag.filteredSongs.get(index);
        List<SongObject> displayedSongs = frag.songs;

        // Songs are matched by id with TextUtils.equals. For example, filtered index 0 whose id
        // sits at songs index 4 plays index 4. With no match, index 0 is used.
        for (int i = 0; i < displayedSongs.size(); i++) {
            if (TextUtils.equals(displayedSongs.get(i).getId(), selectedSong.getId())) {
                frag.appModel.appManager.songButtonClickedHandler(frag.playlistPosition, i);
                return;
            }
        }
        frag.appModel.appManager.songButtonClickedHandler(frag.playlistPosition, 0);
    }
}
