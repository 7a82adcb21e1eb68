package app.splash.actions;

import com.tencent.jooxlite.interfaces.DialogAgeGateTickCallbackListener;

/**
 * Shared no-op callback for age gate dialogs whose tick needs no reply.
 */
public final class AgeGateTickListener implements DialogAgeGateTickCallbackListener {
    public static final AgeGateTickListener INSTANCE = new AgeGateTickListener();

    // Ticking the age gate needs no action here
    @Override
    public final void ticked() {}
}
