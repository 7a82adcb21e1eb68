/*
 * Handles a dialog's OK button: the optional listener's ok runs first, and then the dialog is
 * closed unless it is already being removed or its state is saved.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.dialogs.DialogsFragment;

public final class DialogOkClickListener implements View.OnClickListener {
    public final DialogsFragment fragment;

    public DialogOkClickListener(DialogsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogsFragment dialogsFragment = this.fragment;
        DialogsFragment.DialogCallbackListener dialogCallbackListener = dialogsFragment.listener;
        if (dialogCallbackListener != null) {
            dialogCallbackListener.ok();
        }
        // Skipping in these cases avoids the IllegalStateException that a dismissal throws after
        // the state is saved.
        if (!dialogsFragment.isRemoving() && !dialogsFragment.isStateSaved()) {
            FragmentManager fragmentManager = dialogsFragment.fragmentManager;
            // Without a stored fragment manager, only this dialog is dismissed; with one,
            // dismissAllDialogs is given that manager.
            if (fragmentManager == null) {
                dialogsFragment.dismiss();
            } else {
                DialogsFragment.dismissAllDialogs(fragmentManager);
            }
        }
    }
}
