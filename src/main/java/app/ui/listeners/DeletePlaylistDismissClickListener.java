/*
 * Click listener that closes the popup window held by the fragment behind the given delete
 * adapter; the adapter serves only as the path to that fragment.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.DeletePlaylistFragment;

public final class DeletePlaylistDismissClickListener implements View.OnClickListener {

    private final DeletePlaylistFragment.MeDeleteAdapter deleteAdapter;

    public DeletePlaylistDismissClickListener(DeletePlaylistFragment.MeDeleteAdapter deleteAdapter) {
        this.deleteAdapter = deleteAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.deleteAdapter.fragment.popupWindow.dismiss();
    }
}
