/*
 * Handles the small dialog's OK button by calling its listener's ok and then closing the dialog,
 * either directly or through dismissAllDialogs when a fragment manager is stored.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.dialogs.SmallDialogsFragment;

import app.util.StringHelper;

public final class SmallDialogOkClickListener implements View.OnClickListener {
    public final SmallDialogsFragment fragment;

    public SmallDialogOkClickListener(SmallDialogsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SmallDialogsFragment smallDialogsFragment = this.fragment;
        // Any exception, including a NullPointerException from a null listener, is logged and
        // stops the dismissal, so the dialog stays open if ok throws.
        try {
            smallDialogsFragment.listener.ok();
            FragmentManager fragmentManager = smallDialogsFragment.fragmentManager;
            if (fragmentManager == null) {
                smallDialogsFragment.dismiss();
            } else {
                SmallDialogsFragment.dismissAllDialogs(fragmentManager);
            }
        } catch (Exception e) {
            StringHelper.logException(e, StringHelper.newBuilder("Exception dismissing. "), "SmallDialogsFragment");
        }
    }
}
