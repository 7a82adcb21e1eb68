/*
 * Click listener that shows the webview fragment's loading dialog, clears the webview cache and
 * reloads the page.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.ui.settings.SettingsWebview;

public final class WebviewClearCacheListener implements View.OnClickListener {
    public final SettingsWebview fragment;

    @Override
    public final void onClick(View view) {
        SettingsWebview settingsWebview = this.fragment;
        settingsWebview.loading.show(settingsWebview.getParentFragmentManager(), null);
        // Passing false to clearCache keeps disk files and clears only the in-memory cache. The
        // reload that follows then fetches the page again, while the loading dialog is already
        // shown.
        settingsWebview.binding.webview.clearCache(false);
        settingsWebview.binding.webview.reload();
    }

    public WebviewClearCacheListener(SettingsWebview fragment) {
        this.fragment = fragment;
    }
}
