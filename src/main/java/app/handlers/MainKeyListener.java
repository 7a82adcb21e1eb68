/*
 * Key listener for the main activity. When a key is released while the last selected layout is the
 * mods or dev settings screen, it calls showHideLayout with 2 on both those containers and with 1
 * on the fragment switcher. It then focuses the switcher and sets the selection back to the main
 * layout, and only the mods case also calls leftModsHandler(true). Other events go to the app
 * manager's central key listener, whose result is returned.
 */
package app.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.MainActivity;

import za.co.telkom.music.R;

public final class MainKeyListener implements View.OnKeyListener {

    private final MainActivity activity;

    public MainKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        MainActivity it = activity;
        // Starts true, so both screen-leaving branches report the event as consumed.
        boolean tmp = true;
        // keyCode is not checked, so any released key leaves these screens.
        if ((event.getAction() == KeyEvent.ACTION_UP) && (it.appModel.appManager.lastLayoutSelected == R.layout.fragment_mods)) {
            it.showHideLayout(it.binding.modsFragmentContainer, 2);
            it.showHideLayout(it.binding.devSettingsFragmentContainer, 2);
            it.showHideLayout(it.binding.fragmentSwitchingContainer, 1);
            it.binding.fragmentSwitchingContainer.requestFocus();
            it.appModel.appManager.lastLayoutSelected = R.layout.activity_main;
            it.appModel.appManager.leftModsHandler(true);
        } else {
            if ((event.getAction() == KeyEvent.ACTION_UP) && (it.appModel.appManager.lastLayoutSelected == R.layout.fragment_dev_settings)) {
                it.showHideLayout(it.binding.modsFragmentContainer, 2);
                it.showHideLayout(it.binding.devSettingsFragmentContainer, 2);
                it.showHideLayout(it.binding.fragmentSwitchingContainer, 1);
                it.binding.fragmentSwitchingContainer.requestFocus();
                it.appModel.appManager.lastLayoutSelected = R.layout.activity_main;
            } else {
                tmp = it.appModel.appManager.centralKeyListener(v, keyCode, event);
            }
        }
        return tmp;
    }
}
