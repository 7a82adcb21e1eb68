/*
 * Navigates back from the add-song screen when clicked, using the navigator held by the fragment's
 * app manager.
 */
package app.ui.search;

import android.view.View;

import com.tencent.jooxlite.ui.search.AddSongFragment;
import com.tencent.jooxlite.util.Navigate;

public final class AddSongBackClickListener implements View.OnClickListener {
    public final AddSongFragment fragment;

    public AddSongBackClickListener(AddSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Navigate navigate = fragment.appModel.appManager.navigate;
        // The navigator may not be set, and then the click does nothing.
        if (navigate != null) {
            navigate.back();
        }
    }
}
