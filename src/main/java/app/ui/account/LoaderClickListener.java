/*
 * When the loader button is clicked, shows a loading dialog titled with the loading string and
 * dismisses it five seconds later.
 */
package app.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.loading.Loading;

import za.co.telkom.music.R;

public final class LoaderClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public LoaderClickListener(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        log.d("AccountFragment", "Clicked loader button");
        Loading loading = new Loading();
        Bundle bundle = new Bundle();
        // The title is passed through the arguments bundle under the key "title".
        bundle.putString("title", this.fragment.getResources().getString(R.string.loading));
        loading.setArguments(bundle);
        if (!loading.isAdded()) {
            // The dialog is shown on the parent fragment manager with no tag.
            loading.show(this.fragment.getParentFragmentManager(), null);
            // The Handler uses the looper of the calling thread, which is the UI thread for a
            // click. After 5000 ms, dismissAllowingStateLoss closes the dialog even if the
            // activity state has already been saved.
            new Handler().postDelayed(loading::dismissAllowingStateLoss, 5000L);
        } else {
            log.e("AccountFragment", "loading already added");
        }
    }
}
