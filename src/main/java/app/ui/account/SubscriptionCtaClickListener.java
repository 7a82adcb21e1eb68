package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;

import shared.text.TextHelper;

/**
 * Handles a subscription call-to-action tap, requiring a verified email before payment
 * confirmation.
 */
public final class SubscriptionCtaClickListener implements View.OnClickListener {
    public final SubscriptionFragment.SubscriptionAdapter adapter;

    public SubscriptionCtaClickListener(final SubscriptionFragment.SubscriptionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // Any failure, including a missing tag, non-numeric tag or absent user details, is logged
        // and the tap ignored.
        try {
            // The view's tag holds the position of the selected subscription
            this.adapter.this$0.selectedPosition = Integer.valueOf(v.getTag().toString());
            // Unverified email routes to verification instead of payment.
            if (!AuthManager.getInstance().getUserDetails().getEmail().isVerified()) {
                this.adapter.this$0.verifyEmailHandler();
            } else {
                this.adapter.this$0.showPaymentConfirmation();
            }
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, TextHelper.newBuilder("Exception on cta click. "), "SubscriptionAdapter");
        }
    }
}
