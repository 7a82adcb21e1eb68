/*
 * Provides one shared click listener through the static instance field, with no per-view state.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.TestFragment;

public final class TestMessageClickListener implements View.OnClickListener {
    public static final TestMessageClickListener instance = new TestMessageClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = TestFragment.MSG_TEST;
        throw null;
    }
}
