package app.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ModsFragment;

public final class ModsKeyListener implements View.OnKeyListener {
    public final ModsFragment fragment;

    public ModsKeyListener(ModsFragment modsFragment) {
        this.fragment = modsFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ModsFragment modsFragment = this.fragment;
        // Keys pass on unused unless the store WebView is VISIBLE (0).
        if (modsFragment.binding.webViewStore.getVisibility() != 0) {
            return false;
        }
        // Action 1 is ACTION_UP and key 4 is KEYCODE_BACK: back goes through the store's history.
        if (keyEvent.getAction() == 1 && i == 4) {
            modsFragment.goBack(modsFragment.binding.webViewStore);
            return true;
        }
        return modsFragment.appModel.appManager.centralKeyListener(view, i, keyEvent);
    }
}
