/*
 * Click listener that dismisses the ModsFragment's popup window and logs that the user closed it;
 * dismissing also fires any dismiss listener set on that window.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsFragment;
import com.tencent.jooxlite.log;

public final class PopupCloseListener implements View.OnClickListener {

    private final ModsFragment owner;

    public PopupCloseListener(ModsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        owner.popupWindow.dismiss();
        log.d("ModsFragment", "onClick: User close popup.");
    }
}
