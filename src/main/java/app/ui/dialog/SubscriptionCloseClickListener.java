/*
 * Dismisses the subscription notice and then calls its listener's close; because dismissal comes
 * first, a null mListener throws only after the dialog has been dismissed.
 */
package app.ui.dialog;

import android.view.View;

import com.tencent.jooxlite.ui.dialogs.DialogsSubscriptionNoticeFragment;

public final class SubscriptionCloseClickListener implements View.OnClickListener {
    public final DialogsSubscriptionNoticeFragment fragment;

    public SubscriptionCloseClickListener(DialogsSubscriptionNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogsSubscriptionNoticeFragment dialogsSubscriptionNoticeFragment = this.fragment;
        dialogsSubscriptionNoticeFragment.dismiss();
        dialogsSubscriptionNoticeFragment.mListener.close();
    }
}
