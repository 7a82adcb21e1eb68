/*
 * Click listener for a ModsFragment popup button that, when the fragment has an AppModel, sends
 * the configured action to the service with arguments 1 and 0, then dismisses the popup either
 * way.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.viewmodel.AppModel;

public final class PopupActionListener implements View.OnClickListener {

    private final ModsFragment owner;

    private final int action;

    public PopupActionListener(ModsFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        AppModel appModel = owner.appModel;
        int what = action;
        if (appModel != null) {
            appModel.sendMessageToService(what, 1, 0, null);
        }
        owner.popupWindow.dismiss();
    }
}
