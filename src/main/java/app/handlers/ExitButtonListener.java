/*
 * Click listener that casts the test fragment's activity to TestActivity and asks it to navigate
 * to the R.id.exit_button menu entry.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.TestActivity;
import com.tencent.jooxlite.TestFragment;

import za.co.telkom.music.R;

public final class ExitButtonListener implements View.OnClickListener {
    public final TestFragment fragment;

    public ExitButtonListener(TestFragment testFragment) {
        this.fragment = testFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((TestActivity) this.fragment.activity).menuNavigate(R.id.exit_button);
    }
}
