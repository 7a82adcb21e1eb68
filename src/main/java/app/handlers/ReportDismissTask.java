/*
 * UI runnable that, only while the dialog's binding is non-null, dismisses the report dialog and
 * then calls its listener's ok.
 */
package app.handlers;

import com.tencent.jooxlite.ModsReportDialog;

public final class ReportDismissTask implements Runnable {

    private final ModsReportDialog listener;

    public ReportDismissTask(ModsReportDialog it) {
        this.listener = it;
    }

    @Override
    public final void run() {
        if (listener.binding != null) {
            listener.dismiss();
            listener.listener.ok();
        }
    }
}
