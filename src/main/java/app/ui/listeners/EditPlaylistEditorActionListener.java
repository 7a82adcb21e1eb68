/*
 * Makes the keyboard's action key on the edit-playlist screen act like tapping Save, by forwarding
 * known editor actions to a click on the save button.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.jooxlite.databinding.FragmentMeEditPlaylistBinding;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.me.EditPlaylistFragment;

import java.util.Objects;

public final class EditPlaylistEditorActionListener implements TextView.OnEditorActionListener {
    public final EditPlaylistFragment fragment;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        EditPlaylistFragment editPlaylistFragment = this.fragment;
        Objects.requireNonNull(editPlaylistFragment);
        boolean handled = true;
        // Accepted ids are the EditorInfo actions unspecified (0), go, search, send, next and done
        // (2 to 6); any other, such as none (1) or previous (7), is logged and reported as
        // unhandled so the system applies its default.
        if (actionId != 0 && actionId != 2 && actionId != 3 && actionId != 4 && actionId != 5 && actionId != 6) {
            log.e("EditPlaylistFragment", "Uncaught editor action: " + actionId);
            handled = false;
        } else {
            ((FragmentMeEditPlaylistBinding) editPlaylistFragment.binding).txtSave.performClick();
        }
        return handled;
    }

    public EditPlaylistEditorActionListener(EditPlaylistFragment editPlaylistFragment) {
        this.fragment = editPlaylistFragment;
    }
}
