/*
 * Handles the call-to-action button on a subscription row. It records the chosen row as the
 * fragment's selectedPosition. It then asks for email verification if the signed-in user's email
 * is not verified, and otherwise shows payment confirmation.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;

import app.util.StringHelper;

public final class SubscriptionCtaClickListener implements View.OnClickListener {
    public final SubscriptionFragment.SubscriptionAdapter adapter;

    public SubscriptionCtaClickListener(final SubscriptionFragment.SubscriptionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        try {
            // The view's tag holds the position of the selected subscription
            this.adapter.fragment.selectedPosition = Integer.valueOf(v.getTag().toString());
            // selectedPosition is already set before this check, so verification and payment both
            // see the chosen row.
            if (!AuthManager.getInstance().getUserDetails().getEmail().isVerified()) {
                this.adapter.fragment.verifyEmailHandler();
            } else {
                this.adapter.fragment.showPaymentConfirmation();
            }
        } catch (Exception e) {
            StringHelper.logExceptionMessage(e, StringHelper.newBuilder("Exception on cta click. "), "SubscriptionAdapter");
        }
    }
}
