/*
 * Opens the favourites page from the add-song screen by asking the app manager's navigator for the
 * page named by FavouriteFragment's class name.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.me.FavouriteFragment;
import com.tencent.jooxlite.ui.search.AddSongFragment;
import com.tencent.jooxlite.util.Navigate;

public final class AddSongFavouriteClickListener implements View.OnClickListener {
    public final AddSongFragment fragment;

    public AddSongFavouriteClickListener(AddSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Navigate navigate = fragment.appModel.appManager.navigate;
        // Without a navigator the click is ignored.
        if (navigate != null) {
            navigate.page(FavouriteFragment.class.getName());
        }
    }
}
