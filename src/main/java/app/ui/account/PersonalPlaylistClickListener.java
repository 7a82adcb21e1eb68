/*
 * Opens the playlist page for one personal playlist row. The bundle it passes holds the playlist's
 * id and the item type "personal_playlist".
 */
package app.ui.account;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.account.AccountDetailsFragment;
import com.tencent.jooxlite.ui.playlistview.PlaylistViewFragment;
import com.tencent.jooxlite.util.Navigate;

public final class PersonalPlaylistClickListener implements View.OnClickListener {
    public final AccountDetailsFragment.PersonalPlaylistAdapter adapter;
    /**
     * This is the row position captured when the listener is made. The adapter's list is read only
     * at click time, so the click uses whatever item is at that index then.
     */
    public final int position;

    public PersonalPlaylistClickListener(final AccountDetailsFragment.PersonalPlaylistAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Bundle bundle = new Bundle();
        // The index must still be inside the list when the click happens, or get throws.
        bundle.putString("itemId", this.adapter.list.get(this.position).getId());
        bundle.putString("itemType", "personal_playlist");
        Navigate navigate = this.adapter.fragment.appModel.appManager.navigate;
        // With a null navigator, the click does nothing and throws nothing.
        if (navigate != null) {
            navigate.page(PlaylistViewFragment.class.getName(), bundle);
        }
    }
}
