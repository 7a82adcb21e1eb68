package app.handlers;

import android.view.View;

import com.tencent.jooxlite.TestFragment;

import java.util.Random;

/**
 * Shows two toasts with independent random numbers, each drawn from a fresh Random.
 */
public final class RandomToastClickListener implements View.OnClickListener {
    public final TestFragment fragment;

    public RandomToastClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int first = new Random().nextInt();
        fragment.appModel.appManager.displayToastDialog("1message " + first);
        int second = new Random().nextInt();
        fragment.appModel.appManager.displayToastDialog("2message " + second);
    }
}
