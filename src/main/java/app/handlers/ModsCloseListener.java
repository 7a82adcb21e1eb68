/*
 * Click listener that calls the test fragment's app manager with modsNavigate(false) and changes
 * no other state.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.TestFragment;

public final class ModsCloseListener implements View.OnClickListener {
    public final TestFragment fragment;

    public ModsCloseListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.appModel.appManager.modsNavigate(false);
    }
}
