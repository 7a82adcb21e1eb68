/*
 * Click handler for a More button on the Me screen: it opens MeMoreFragment with a bundle whose
 * type string comes from the MoreButton supplied at construction.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.ui.me.MeMoreFragment;

import java.util.Objects;

public final class MeMoreClickListener implements View.OnClickListener {

    private final MeFragment.MeAdapter adapter;
    private final MeFragment.MoreButton moreButton;

    public MeMoreClickListener(MeFragment.MeAdapter adapter, MeFragment.MoreButton moreButton) {
        this.adapter = adapter;
        this.moreButton = moreButton;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(this.adapter);
        Bundle bundle = new Bundle();
        // The type is read when the click happens, not at construction, so it reflects the
        // MoreButton at that moment; navigation is skipped if Navigate is null.
        bundle.putString("type", this.moreButton.getType());

        if (adapter.meFragment.appModel.appManager.navigate != null) {
            adapter.meFragment.appModel.appManager.navigate.page(MeMoreFragment.class.getName(), bundle);
        }
    }
}
