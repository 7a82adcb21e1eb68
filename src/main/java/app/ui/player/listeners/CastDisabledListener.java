/*
 * Shared stateless click handler for a disabled cast control: each click only writes an error log
 * entry and changes nothing else.
 */
package app.ui.player.listeners;

import android.view.View;

import com.tencent.jooxlite.log;

public final class CastDisabledListener implements View.OnClickListener {

    public static final CastDisabledListener INSTANCE = new CastDisabledListener();

    @Override
    public void onClick(View v) {
        log.e("PlayerFragment", "Attempt to cast while disabled");
    }
}
