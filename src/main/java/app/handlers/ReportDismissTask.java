package app.handlers;

import com.tencent.jooxlite.ModsReportDialog$1;

public final class ReportDismissTask implements Runnable {

    private final ModsReportDialog$1 listener;

    /**
     * Closes the report dialog and notifies its listener.
     */
    public ReportDismissTask(ModsReportDialog$1 it) {
        this.listener = it;
    }

    @Override
    public final void run() {
        // A null binding means the dialog's views are gone, so nothing is touched.
        if (listener.this$0.binding != null) {
            listener.this$0.dismiss();
            listener.this$0.listener.ok();
        }
    }
}
