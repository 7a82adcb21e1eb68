package app.ui.mobilelogin.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.mobilelogin.MobileSignUpFragment;

/**
 * Passes a back tap on the sign-up screen to the fragment's listener, or to the activity's back
 * step when a recreated fragment has none.
 */
public final class MobileSignUpBackClickListener implements View.OnClickListener {
    public final MobileSignUpFragment fragment;
    public MobileSignUpBackClickListener(MobileSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.back();
        } else {
            fragment.requireActivity().onBackPressed();
        }
    }
}
