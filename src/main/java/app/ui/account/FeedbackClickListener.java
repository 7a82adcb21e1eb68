/*
 * Click handler on the subscription fragment that opens the feedback page. It calls the navigator
 * with no null check, so navigate must be set when the click happens.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.FeedbackFragment;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;

public final class FeedbackClickListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;

    public FeedbackClickListener(final SubscriptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {this.fragment.appModel.appManager.navigate.page(FeedbackFragment.class.getName());}
}
