/*
 * Closes the age gate on click: with no fragment manager stored on the fragment, only this dialog
 * is dismissed; otherwise, dismissAllDialogs is called on that manager instead.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.dialogs.DialogsAgeGateFragment;

public final class AgeGateDismissClickListener implements View.OnClickListener {
    public final DialogsAgeGateFragment fragment;

    public AgeGateDismissClickListener(DialogsAgeGateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogsAgeGateFragment dialogsAgeGateFragment = this.fragment;
        FragmentManager fragmentManager = dialogsAgeGateFragment.fragmentManager;
        if (fragmentManager == null) {
            dialogsAgeGateFragment.dismiss();
        } else {
            DialogsAgeGateFragment.dismissAllDialogs(fragmentManager);
        }
    }
}
