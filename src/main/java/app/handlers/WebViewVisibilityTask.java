/*
 * Switches the mods fragment between its store WebView and its mod WebView. One layout shows and
 * focuses the store, shows the main navigation bar and enables swipe refresh. The other shows and
 * focuses the mod WebView, shows the mod navigation bar and disables swipe refresh. The visible
 * flag and the position pick the layout: when visible is true, a position of 0 or below gives the
 * store and a positive position gives the mod view. The mapping is reversed when visible is false.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.ModsFragment;

public final class WebViewVisibilityTask implements Runnable {
    public final ModsFragment.WebHandler handler;
    public final int position;
    public final boolean visible;

    /**
     * The constructor takes the flag before the position, so callers must pass the boolean first.
     */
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
        if (z) {
            // For example, visible true with position 0 shows the store, while visible true with
            // position 2 shows the mod view.
            if (i <= 0) {
                webHandler.fragment.binding.webViewStore.setVisibility(View.VISIBLE);
                // Focus is requested only after the view is made visible, because a GONE view
                // cannot take focus.
                webHandler.fragment.binding.webViewStore.requestFocus();
                webHandler.fragment.binding.webViewMod.setVisibility(View.GONE);
                webHandler.fragment.binding.naviBar.setVisibility(View.VISIBLE);
                webHandler.fragment.binding.modNaviBar.setVisibility(View.GONE);
                // Swipe refresh is enabled only while the store is showing.
                webHandler.fragment.binding.swipeContainer.setEnabled(true);
                return;
            }
            webHandler.fragment.binding.webViewStore.setVisibility(View.GONE);
            webHandler.fragment.binding.webViewMod.setVisibility(View.VISIBLE);
            webHandler.fragment.binding.webViewMod.requestFocus();
            webHandler.fragment.binding.naviBar.setVisibility(View.GONE);
            webHandler.fragment.binding.modNaviBar.setVisibility(View.VISIBLE);
            webHandler.fragment.binding.swipeContainer.setEnabled(false);
        } else if (i <= 0) {
            webHandler.fragment.binding.webViewStore.setVisibility(View.GONE);
            webHandler.fragment.binding.webViewMod.setVisibility(View.VISIBLE);
            webHandler.fragment.binding.webViewMod.requestFocus();
            webHandler.fragment.binding.naviBar.setVisibility(View.GONE);
            webHandler.fragment.binding.modNaviBar.setVisibility(View.VISIBLE);
            webHandler.fragment.binding.swipeContainer.setEnabled(false);
        } else {
            webHandler.fragment.binding.webViewStore.setVisibility(View.VISIBLE);
            webHandler.fragment.binding.webViewStore.requestFocus();
            webHandler.fragment.binding.webViewMod.setVisibility(View.GONE);
            webHandler.fragment.binding.naviBar.setVisibility(View.VISIBLE);
            webHandler.fragment.binding.modNaviBar.setVisibility(View.GONE);
            webHandler.fragment.binding.swipeContainer.setEnabled(true);
        }
    }
}
