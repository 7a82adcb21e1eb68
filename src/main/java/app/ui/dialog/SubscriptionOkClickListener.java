/*
 * Dismisses the subscription notice and then calls its listener's ok; because dismissal comes
 * first, a null mListener throws only after the dialog has been dismissed.
 */
package app.ui.dialog;

import android.view.View;

import com.tencent.jooxlite.ui.dialogs.DialogsSubscriptionNoticeFragment;

public final class SubscriptionOkClickListener implements View.OnClickListener {
    public final DialogsSubscriptionNoticeFragment fragment;

    public SubscriptionOkClickListener(DialogsSubscriptionNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogsSubscriptionNoticeFragment dialogsSubscriptionNoticeFragment = this.fragment;
        dialogsSubscriptionNoticeFragment.dismiss();
        dialogsSubscriptionNoticeFragment.mListener.ok();
    }
}
