package app.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;
import com.tencent.jooxlite.log;

public final class DevSettingsKeyListener implements View.OnKeyListener {

    public final DevSettingsFragment fragment;

    public DevSettingsKeyListener(DevSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Starts true because the Back-release branch always consumes the event.
        boolean handled = true;
        // Releasing the back key returns to the main screen
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            log.d("DevSettingsFragment", "Going back to main");
            fragment.appModel.appManager.logNavigate();
        } else {
            // Back presses (ACTION_DOWN) also reach this call, and its return value decides
            // whether the event is consumed.
            handled = fragment.appModel.appManager.centralKeyListener(view, keyCode, event);
        }
        return handled;
    }
}
