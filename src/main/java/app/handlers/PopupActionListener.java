package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsFragment$3;
import com.tencent.jooxlite.viewmodel.AppModel;

public final class PopupActionListener implements View.OnClickListener {

    private final ModsFragment$3 owner;

    private final int action;

    /**
     * Sends the action to the service with arg 1, then closes the popup.
     */
    public PopupActionListener(ModsFragment$3 owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        AppModel appModel = owner.this$0.appModel;
        int what = action;
        if (appModel != null) {
            // Without an app model the message is skipped but the popup still closes.
            appModel.sendMessageToService(what, 1, 0, null);
        }
        owner.this$0.popupWindow.dismiss();
    }
}
