/*
 * Ends the app on click: finishAffinity closes this activity and those below it with the same
 * affinity, and then System.exit(0) stops the process with a success status.
 */
package app.ui.dialog;

import android.view.View;

import com.tencent.jooxlite.ui.dialogs.DialogsAgeGateFragment;

public final class ExitSuccessClickListener implements View.OnClickListener {
    public final DialogsAgeGateFragment fragment;

    public ExitSuccessClickListener(DialogsAgeGateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().finishAffinity();
        System.exit(0);
    }
}
