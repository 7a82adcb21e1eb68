/*
 * Handles a dialog's close button by notifying the optional callback listener first and then
 * dismissing the dialog itself.
 */
package app.ui.dialog;

import android.view.View;

import com.tencent.jooxlite.ui.dialogs.DialogsFragment;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final DialogsFragment fragment;

    public DialogCloseClickListener(DialogsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogsFragment dialogsFragment = this.fragment;
        DialogsFragment.DialogCallbackListener dialogCallbackListener = dialogsFragment.listener;
        if (dialogCallbackListener != null) {
            dialogCallbackListener.close();
        }
        // Dismissing after the state is saved would throw IllegalStateException, and a fragment
        // already being removed needs no second dismissal, so both cases skip it.
        if (!dialogsFragment.isRemoving() && !dialogsFragment.isStateSaved()) {
            dialogsFragment.dismiss();
        }
    }
}
