/*
 * Cancel handler for the create-playlist screen: it calls the fragment's hideSoftKeyboard with the
 * tapped view, turns the Done button back on and navigates to MeFragment.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;
import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.util.Navigate;

public final class CreatePlaylistCancelClickListener implements View.OnClickListener {

    private final CreatePlaylistFragment createFragment;

    public CreatePlaylistCancelClickListener(CreatePlaylistFragment createFragment) {
        this.createFragment = createFragment;
    }

    @Override
    public final void onClick(View v) {
        this.createFragment.hideSoftKeyboard(v);
        // The Done listener disables this button when it starts a submit, so it is re-enabled here
        // before leaving the screen.
        this.createFragment.binding.txtDone.setEnabled(true);

        Navigate navigate = this.createFragment.appModel.appManager.navigate;
        // When the app manager has no Navigate instance, the tap changes nothing beyond the two
        // steps above.
        if (navigate != null) {
            navigate.page(MeFragment.class.getName());
        }
    }
}
