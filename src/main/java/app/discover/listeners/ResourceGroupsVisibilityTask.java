/*
 * Shows or hides the resource-groups slider's root view. Hiding uses GONE rather than INVISIBLE,
 * so a hidden slider takes no layout space.
 */
package app.discover.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.discover.ResourceGroupsSlider;

/**
 * {@link Runnable} that sets the visibility of {@link ResourceGroupsSlider}.
 */
public final class ResourceGroupsVisibilityTask implements Runnable {
    public final ResourceGroupsSlider slider;
    public final Boolean visible;

    public ResourceGroupsVisibilityTask(ResourceGroupsSlider slider, Boolean visible) {
        this.slider = slider;
        this.visible = visible;
    }

    @Override
    public void run() {
        // A null binding makes the task a no-op.
        if (slider.binding != null) {
            slider.binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
