/*
 * Runs for a purchase call from the bridge. It opens the subscription page through the app
 * manager's navigator, then calls modsNavigate(true) on the app manager.
 */
package app.jsbridge.callback;

import com.tencent.jooxlite.modinterface.callables.ApiCallables;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;
import com.tencent.jooxlite.util.Navigate;

public final class ShowSubscriptionRunnable implements Runnable {
    public final ApiCallables.PurchaseCallable callable;

    public ShowSubscriptionRunnable(final ApiCallables.PurchaseCallable callable) {
        super();
        this.callable = callable;
    }

    @Override
    public void run() {
        Navigate navigate = this.callable.appModel.appManager.navigate;
        // With no navigator set, the page is not opened. modsNavigate(true) below still runs in
        // every case.
        if (navigate != null) {
            navigate.page(SubscriptionFragment.class.getName());
        }
        this.callable.appModel.appManager.modsNavigate(true);
    }
}
