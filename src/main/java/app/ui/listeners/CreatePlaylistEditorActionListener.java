/*
 * Maps keyboard submit actions on the playlist-name field onto a click of the Done button, so the
 * IME action and a tap on Done follow one path.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.me.CreatePlaylistFragment;

import java.util.Objects;

public final class CreatePlaylistEditorActionListener implements TextView.OnEditorActionListener {

    private final CreatePlaylistFragment createFragment;

    public CreatePlaylistEditorActionListener(CreatePlaylistFragment createFragment) {
        this.createFragment = createFragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        Objects.requireNonNull(this.createFragment);

        // Six IME codes, UNSPECIFIED through DONE, count as submit; any other code, such as NONE
        // or PREVIOUS, is logged and left unhandled.
        switch (actionId) {

            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_DONE:
                this.createFragment.binding.txtDone.performClick();
                // Returning true marks the action as consumed, so the editor runs no default
                // handling for it.
                return true;

            default:
                log.e(
                        CreatePlaylistFragment.class.getSimpleName(),
                        "Uncaught editor action: " + actionId);
                return false;
        }
    }
}
