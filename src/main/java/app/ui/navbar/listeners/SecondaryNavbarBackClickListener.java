/*
 * Steps back one screen when the secondary nav bar's back button is tapped. Each tap builds a new
 * Navigate around the activity's support fragment manager rather than using the app manager's
 * navigator.
 */
package app.ui.navbar.listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.navbar.SecondaryNavbar;
import com.tencent.jooxlite.util.Navigate;

public final class SecondaryNavbarBackClickListener implements View.OnClickListener {
    public final SecondaryNavbar secondaryNavbar;
    public SecondaryNavbarBackClickListener(SecondaryNavbar secondaryNavbar) {
        this.secondaryNavbar = secondaryNavbar;
    }

    @Override public final void onClick(View v) {
        FragmentManager supportFragmentManager = secondaryNavbar.activity.getSupportFragmentManager();
        new Navigate(supportFragmentManager).back();
    }
}
