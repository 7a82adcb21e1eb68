/*
 * Click handler for a playlist row on the rename screen: it opens EditPlaylistFragment with the
 * row's tag as itemId, reaching Navigate through the adapter's fragment and app model.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.EditPlaylistFragment;
import com.tencent.jooxlite.ui.me.RenamePlaylistFragment;
import com.tencent.jooxlite.util.Navigate;

import java.util.Objects;

public final class RenamePlaylistItemClickListener implements View.OnClickListener {

    private final RenamePlaylistFragment.MeRenameAdapter adapter;

    public RenamePlaylistItemClickListener(RenamePlaylistFragment.MeRenameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(this.adapter);
        Bundle bundle = new Bundle();
        // Unlike the Me listeners, this reads the default tag rather than R.string.tag3, and the
        // view must carry one, because toString on a null tag throws NullPointerException.
        bundle.putString("itemId", view.getTag().toString());

        Navigate navigate = this.adapter.renamePlaylistFragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(EditPlaylistFragment.class.getName(), bundle);
        }
    }
}
