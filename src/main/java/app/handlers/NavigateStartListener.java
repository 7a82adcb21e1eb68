/*
 * Click listener that sends the app manager's Navigate helper back to its start with toStart(); if
 * the app manager has no Navigate yet, the click does nothing.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.TestFragment;
import com.tencent.jooxlite.util.Navigate;

public final class NavigateStartListener implements View.OnClickListener {
    public final TestFragment fragment;

    public NavigateStartListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.toStart();
        }
    }
}
