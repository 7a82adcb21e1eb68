/*
 * Click handler that sends the app back to its start screen through the navigator reached via the
 * fragment's app model; when that navigator is null, the click does nothing.
 */
package app.ui.network.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.network.NoNetworkFragment;
import com.tencent.jooxlite.util.Navigate;

public final class NoNetworkStartListener implements View.OnClickListener {

    public final NoNetworkFragment fragment;

    public NoNetworkStartListener(NoNetworkFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Navigate navigate = fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.toStart();
        }
    }
}
