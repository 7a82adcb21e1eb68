/*
 * Shows or hides the slider fragment's root view, with true mapped to VISIBLE and false to GONE.
 */
package app.discover.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.discover.SliderFragment;

/**
 * {@link Runnable} that sets the visibility of a {@link SliderFragment}.
 */
public final class SliderVisibilityTask implements Runnable {
    public final SliderFragment fragment;
    public final Boolean visible;

    public SliderVisibilityTask(SliderFragment fragment, Boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        // A null binding skips the change, and a null visible would fail on unboxing.
        if (fragment.binding != null) {
            fragment.binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
