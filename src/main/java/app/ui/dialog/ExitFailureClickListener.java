/*
 * Ends the app on click: finishAffinity closes this activity and those below it with the same
 * affinity, and then System.exit(1) stops the process with a failure status.
 */
package app.ui.dialog;

import android.view.View;

import com.tencent.jooxlite.ui.dialogs.DialogsAgeGateFragment;

public final class ExitFailureClickListener implements View.OnClickListener {
    public final DialogsAgeGateFragment fragment;

    public ExitFailureClickListener(DialogsAgeGateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().finishAffinity();
        System.exit(1);
    }
}
