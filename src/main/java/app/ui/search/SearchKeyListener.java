/*
 * Key listener for the search screen that takes the released back key to hide the keyboard and
 * navigate back, and passes every other key event to the app manager's central key listener.
 */
package app.ui.search;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ui.search.SearchFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchFragment fragment;

    public SearchKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        SearchFragment fragment = this.fragment;
        // Only a released back key is handled here.
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            // The central listener's result decides whether the event is consumed, and this
            // includes the back key's down event.
            return fragment.appModel.appManager.centralKeyListener(view, keyCode, event);
        }
        fragment.hideSoftKeyboard(fragment.binding.theSearchBar);
        Navigate navigate = fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.back();
        }
        return true;
    }
}
