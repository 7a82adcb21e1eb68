package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.mobilelogin.MobileSignUpFragment;

/**
 * Passes a back tap on the sign-up screen straight to the fragment's listener, which must be set.
 */
public final class MobileSignUpBackClickListener implements View.OnClickListener {
    public final MobileSignUpFragment fragment;
    public MobileSignUpBackClickListener(MobileSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        fragment.listener.back();
    }
}
