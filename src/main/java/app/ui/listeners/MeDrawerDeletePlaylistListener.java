/*
 * Closes the Me drawer, then opens the delete-playlist page through the app manager's navigator.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;
import com.tencent.jooxlite.ui.me.MeDrawerFragment;
import com.tencent.jooxlite.util.Navigate;

public final class MeDrawerDeletePlaylistListener implements View.OnClickListener {
    public final MeDrawerFragment drawer;

    public MeDrawerDeletePlaylistListener(MeDrawerFragment drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View v) {
        MeDrawerFragment drawer = this.drawer;
        // Dismissal comes first and always happens; if navigate is null, nothing opens and the
        // user stays on the screen underneath.
        drawer.dismiss();

        Navigate navigate = drawer.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(DeletePlaylistFragment.class.getName());
        }
    }

}
