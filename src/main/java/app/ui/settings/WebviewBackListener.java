/*
 * Click listener for the webview's back button. It goes back through a new Navigate built over the
 * hosting activity's support fragment manager.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.ui.settings.SettingsWebview;
import com.tencent.jooxlite.util.Navigate;

public final class WebviewBackListener implements View.OnClickListener {
    public final SettingsWebview fragment;

    @Override
    public final void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached to an
        // activity.
        new Navigate(this.fragment.requireActivity().getSupportFragmentManager()).back();
    }

    public WebviewBackListener(SettingsWebview fragment) {
        this.fragment = fragment;
    }
}
