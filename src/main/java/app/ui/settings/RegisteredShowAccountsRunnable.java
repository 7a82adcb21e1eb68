/*
 * Runnable that tells a RegisteredFragment to show its accounts, but only while the fragment's
 * binding is still set.
 */
package app.ui.settings;

import com.tencent.jooxlite.ui.settings.RegisteredFragment;

public final class RegisteredShowAccountsRunnable implements Runnable {
    public final RegisteredFragment fragment;

    @Override
    public final void run() {
        RegisteredFragment registeredFragment = this.fragment;
        // When binding is null, the run does nothing instead of calling showAccounts.
        if(registeredFragment.binding != null) {
            registeredFragment.showAccounts();
        }
    }

    public RegisteredShowAccountsRunnable(RegisteredFragment fragment) {
        this.fragment = fragment;
    }
}
