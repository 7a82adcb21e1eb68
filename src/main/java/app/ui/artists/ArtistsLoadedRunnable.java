/*
 * On the UI thread, ends an artist-list load by hiding the loading view and redrawing the list.
 * When page 0 failed it leaves the screen: offline, it goes back and opens OfflinePage; online, it
 * goes back and shows the load-error toast.
 */
package app.ui.artists;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.artists.ArtistFragment;
import com.tencent.jooxlite.ui.network.OfflinePage;
import com.tencent.jooxlite.util.NetworkUtils;

public final class ArtistsLoadedRunnable implements Runnable {

    public final ArtistFragment fragment;
    public final int page;
    public final String status;
    public final Activity activity;

    public ArtistsLoadedRunnable(ArtistFragment fragment, int page, String status, Activity activity) {
        this.fragment = fragment;
        this.page = page;
        this.status = status;
        this.activity = activity;
    }

    @Override
    public void run() {
        // With a null binding nothing here runs, not even hiding the loading view.
        if (null != fragment.binding) {
            fragment.appModel.appManager.setLoadingView(View.GONE);
            fragment.mAdapter.notifyDataSetChanged();
            // Only a page 0 failure leaves the screen; a failed later page keeps what is shown. A
            // null status counts as failure, since TextUtils.equals(null, "ok") is false.
            if (page == 0 && !TextUtils.equals(status, "ok") && fragment.appModel.appManager.navigate != null) {
                if (NetworkUtils.isOffline(fragment.context)) {
                    log.e("ArtistFragment", "Unable to load artist. Navigating offline");
                    fragment.appModel.appManager.navigate.back();
                    fragment.appModel.appManager.navigate.page(OfflinePage.class.getName());
                } else {
                    log.e("ArtistFragment", "Unable to load artist. Navigating back");
                    fragment.appModel.appManager.navigate.back();
                    // This already runs on the UI thread, so runOnUiThread runs the toast at once.
                    activity.runOnUiThread(new ArtistsLoadErrorRunnable(fragment));
                }
            }
        }
    }
}
