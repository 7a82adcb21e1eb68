/*
 * Sends the app manager a deep link built from a fixed web address when the subscription website
 * link is clicked. How that link is opened is left to the app manager's redirect handling.
 */
package app.ui.account;

import android.net.Uri;
import android.view.View;

import com.tencent.jooxlite.model.DeepLinkObject;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;

public final class SubscriptionWebsiteClickListener implements View.OnClickListener {
    public final SubscriptionFragment fragment;

    public SubscriptionWebsiteClickListener(final SubscriptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * A new DeepLinkObject is created on every click from the parsed Uri.
     */
    @Override
    public void onClick(final View v) {this.fragment.appModel.appManager.redirect(new DeepLinkObject(Uri.parse("https://home-page.example/")));}
}
