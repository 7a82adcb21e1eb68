/*
 * Closes the Me drawer, then opens the create-playlist page through the app manager's navigator.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;
import com.tencent.jooxlite.ui.me.MeDrawerFragment;
import com.tencent.jooxlite.util.Navigate;

public final class MeDrawerCreatePlaylistListener implements View.OnClickListener {
    public final MeDrawerFragment drawer;

    public MeDrawerCreatePlaylistListener(MeDrawerFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View v) {
        MeDrawerFragment drawer = this.drawer;
        // The drawer closes first and in every case. When the app manager has no navigate object,
        // no page opens and the user stays on the screen underneath.
        drawer.dismiss();

        Navigate navigate = drawer.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(CreatePlaylistFragment.class.getName(), null, true, false);
        }
    }

}
