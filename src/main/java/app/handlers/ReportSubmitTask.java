/*
 * Background runnable that sends a report message for the dialog's mod through ModFactory. On
 * failure it logs and, if the dialog still has an activity, re-enables the OK button and message
 * field on the UI thread, restoring the button's accent background and white text. On success it
 * posts ReportDismissTask.
 */
package app.handlers;

import android.app.Activity;

import com.tencent.jooxlite.ModsReportDialog;
import com.tencent.jooxlite.jooxnetwork.api.factory.ModFactory;
import com.tencent.jooxlite.log;

import za.co.telkom.music.R;

public final class ReportSubmitTask implements Runnable {

    private final ModsReportDialog listener;

    private final String message;

    public ReportSubmitTask(ModsReportDialog listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            new ModFactory().sendReport(listener.id, message);
        } catch (Exception e) {
            log.e("ModsReportDialog", "Exception loading mod: " + e.getMessage());
            // getActivity is null once the dialog is detached, and then no UI work is posted.
            Activity failActivity = listener.getActivity();
            if (failActivity != null) {
                failActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.binding.btnOk.setEnabled(true);
                        listener.binding.btnOk.setBackgroundResource(R.drawable.button_cta_accent);
                        listener.binding.btnOk.setTextColor(listener.getResources().getColor(R.color.white));
                        listener.binding.txtMessage.setEnabled(true);
                    }
                });
            }
            // Returning here keeps the dismiss task from being posted after a failure.
            return;
        }

        // The dismiss task is posted once the report is sent, but only while the dialog is still
        // attached.
        Activity activity = listener.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ReportDismissTask(listener));
        }
    }
}
