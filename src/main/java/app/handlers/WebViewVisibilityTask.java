package app.handlers;

import com.tencent.jooxlite.ModsFragment;

public final class WebViewVisibilityTask implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final int position;
    public final boolean visible;

    public WebViewVisibilityTask(ModsFragment.WebHandler webHandler, boolean z, int i) {
        this.handler = webHandler;
        this.visible = z;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ModsFragment.WebHandler webHandler = this.handler;
        boolean z = this.visible;
        int i = this.position;
        // Two flags pick the pane: visible with position 0 or less, or hidden with a positive
        // position, shows the store; the other two cases show the mod page.
        if (z) {
            // Visibility values: 0 is VISIBLE, 8 is GONE. Pull-to-refresh is only on while the
            // store shows.
            if (i <= 0) {
                webHandler.fragment.binding.webViewStore.setVisibility(0);
                webHandler.fragment.binding.webViewStore.requestFocus();
                webHandler.fragment.binding.webViewMod.setVisibility(8);
                webHandler.fragment.binding.naviBar.setVisibility(0);
                webHandler.fragment.binding.modNaviBar.setVisibility(8);
                webHandler.fragment.binding.swipeContainer.setEnabled(true);
                return;
            }
            webHandler.fragment.binding.webViewStore.setVisibility(8);
            webHandler.fragment.binding.webViewMod.setVisibility(0);
            // The shown WebView takes focus so key input goes to it.
            webHandler.fragment.binding.webViewMod.requestFocus();
            webHandler.fragment.binding.naviBar.setVisibility(8);
            webHandler.fragment.binding.modNaviBar.setVisibility(0);
            webHandler.fragment.binding.swipeContainer.setEnabled(false);
        } else if (i <= 0) {
            webHandler.fragment.binding.webViewStore.setVisibility(8);
            webHandler.fragment.binding.webViewMod.setVisibility(0);
            webHandler.fragment.binding.webViewMod.requestFocus();
            webHandler.fragment.binding.naviBar.setVisibility(8);
            webHandler.fragment.binding.modNaviBar.setVisibility(0);
            webHandler.fragment.binding.swipeContainer.setEnabled(false);
        } else {
            webHandler.fragment.binding.webViewStore.setVisibility(0);
            webHandler.fragment.binding.webViewStore.requestFocus();
            webHandler.fragment.binding.webViewMod.setVisibility(8);
            webHandler.fragment.binding.naviBar.setVisibility(0);
            webHandler.fragment.binding.modNaviBar.setVisibility(8);
            webHandler.fragment.binding.swipeContainer.setEnabled(true);
        }
    }
}
