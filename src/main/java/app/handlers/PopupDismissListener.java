/*
 * Dismiss listener for a ModsFragment popup that, when the fragment has an AppModel, sends the
 * configured action to the service with arguments 0 and 0, where PopupActionListener's click sends
 * 1 and 0.
 */
package app.handlers;

import android.widget.PopupWindow;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.viewmodel.AppModel;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final ModsFragment owner;

    private final int action;

    public PopupDismissListener(ModsFragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onDismiss() {
        AppModel appModel = owner.appModel;
        int what = action;
        if (appModel != null) {
            appModel.sendMessageToService(what, 0, 0, null);
        }
        log.d("ModsFragment", "onClick: Window Dismissed.");
    }
}
