package app.handlers;

import android.app.Activity;

import com.tencent.jooxlite.ModsReportDialog$1;
import com.tencent.jooxlite.jooxnetwork.api.factory.ModFactory;
import com.tencent.jooxlite.log;

import za.co.telkom.music.R;

public final class ReportSubmitTask implements Runnable {

    private final ModsReportDialog$1 listener;

    private final String message;

    /**
     * Sends a report message for the dialog's mod on a worker thread.
     */
    public ReportSubmitTask(ModsReportDialog$1 listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            new ModFactory().sendReport(listener.this$0.id, message);
        } catch (Exception e) {
            log.e("ModsReportDialog", "Exception loading mod: " + e.getMessage());
            // On failure the send button and text field are enabled again so the user can retry.
            listener.this$0.binding.btnOk.setEnabled(true);
            listener.this$0.binding.btnOk.setBackgroundResource(R.drawable.button_cta_accent);
            listener.this$0.binding.btnOk.setTextColor(listener.this$0.getResources().getColor(R.color.white));
            listener.this$0.binding.txtMessage.setEnabled(true);
        }

        // The dismiss task is posted even after a failure, but only while the dialog is still
        // attached.
        Activity activity = listener.this$0.getLifecycleActivity();
        if (activity != null) {
            activity.runOnUiThread(new ReportDismissTask(listener));
        }
    }
}
