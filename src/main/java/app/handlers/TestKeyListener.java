/*
 * Key listener that passes every key event on its view to the app manager's centralKeyListener and
 * returns that result as the consumed flag.
 */
package app.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.TestFragment;

public final class TestKeyListener implements View.OnKeyListener {
    public final TestFragment fragment;

    public TestKeyListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return this.fragment.appModel.appManager.centralKeyListener(view, i, keyEvent);
    }
}
