package app.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.OnboardingFragment;

/**
 * All keys are delegated to the central listener, whose result decides if the event is consumed.
 */
public final class OnboardingKeyListener implements View.OnKeyListener {

    public final OnboardingFragment fragment;

    public OnboardingKeyListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return fragment.appModel.appManager.centralKeyListener(view, keyCode, event);
    }
}
