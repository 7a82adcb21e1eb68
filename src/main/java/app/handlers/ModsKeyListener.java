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
        // Keys pass on unused unless the store WebView is visible.
        if (modsFragment.binding.webViewStore.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A released back key goes through the store's history.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
            modsFragment.goBack(modsFragment.binding.webViewStore);
            return true;
        }
        return modsFragment.appModel.appManager.centralKeyListener(view, i, keyEvent);
    }
}
