/*
 * Back button of the edit-list screen: a click runs the owning activity's back handling, as the
 * system back key would.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.EditListFragment;

public final class EditListBackClickListener implements View.OnClickListener {

    public final EditListFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.mActivity.onBackPressed();
    }

    public EditListBackClickListener(EditListFragment editListFragment) {
        this.fragment = editListFragment;
    }
}
