package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsFragment$3;
import com.tencent.jooxlite.log;

public final class PopupCloseListener implements View.OnClickListener {

    private final ModsFragment$3 owner;

    /**
     * Closes the mods popup window when its close button is clicked.
     */
    public PopupCloseListener(ModsFragment$3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        owner.this$0.popupWindow.dismiss();
        log.d("ModsFragment", "onClick: User close popup.");
    }
}
