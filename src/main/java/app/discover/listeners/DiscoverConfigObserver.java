/*
 * Receives the discover page layout as a list of maps and starts one section fragment per entry,
 * in list order, through the discover fragment's onStartFragment. Each entry's type picks the
 * section class, and either its id or its tag id is passed along with its category id. Banner ads
 * are skipped for VIP users. Whether or not the list is null, the loading view is hidden and the
 * pull-to-refresh spinner is stopped at the end.
 */
package app.discover.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.ui.discover.BannerAd;
import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.ui.discover.DiscoverRoundButtonMenuNav;
import com.tencent.jooxlite.ui.discover.DiscoveryBanner;
import com.tencent.jooxlite.ui.discover.ResourceGroupsSlider;
import com.tencent.jooxlite.ui.discover.SliderChartFragment;
import com.tencent.jooxlite.ui.discover.SliderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class DiscoverConfigObserver implements Observer {
    public final DiscoverFragment fragment;

    public DiscoverConfigObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        DiscoverFragment fragment = this.fragment;
        ArrayList obj = (ArrayList) value;
        Objects.requireNonNull(fragment);
        String uiName;
        // Read once before the loop, so every banner_ad entry in this change gets the same answer.
        boolean isUserVip = AuthManager.getInstance().isUserVip();
        // A null list is logged and starts no sections, but the loading state is still cleared as
        // it is on success.
        if (obj == null) {
            log.e("DiscoverFragment", "Discover config layout is null");
            AppManager manager = fragment.appModel.appManager;
            if (manager != null) {
                manager.setLoadingView(View.GONE);
            }
            fragment.binding.swipeContainer.setRefreshing(false);
        } else {
            for (int i = 0; i < obj.size(); i++) {
                try {
                    HashMap<String, String> item = (HashMap<String, String>) obj.get(i);
                    // Concatenating with "" turns a missing key into the text "null", so these
                    // strings are never null; an entry with no tag_id gives tagId "null".
                    String id = "" + item.get("id");
                    String categoryId = "" + item.get("category_id");
                    String tagId = "" + item.get("tag_id");
                    String type = "" + item.get("type");
                    // A type that matches no case starts nothing.
                    switch (type) {
                        case "banner_ad":
                            if (!isUserVip) {
                                uiName = BannerAd.class.getName();
                                fragment.onStartFragment(uiName, id, categoryId);
                            }
                            break;
                        case "banner":
                        case "bannerT1":
                            uiName = DiscoveryBanner.class.getName();
                            fragment.onStartFragment(uiName, tagId, categoryId);
                            break;
                        case "menu":
                            uiName = DiscoverRoundButtonMenuNav.class.getName();
                            fragment.onStartFragment(uiName, tagId, categoryId);
                            break;
                        // Resource groups and banner ads are keyed by the entry's id, and the
                        // other types by its tag id.
                        case "resource-groups":
                            uiName = ResourceGroupsSlider.class.getName();
                            fragment.onStartFragment(uiName, id, categoryId);
                            break;
                        case "tag_playlist_list":
                            uiName = SliderFragment.class.getName();
                            fragment.onStartFragment(uiName, tagId, categoryId);
                            break;
                        case "tag_list":
                            uiName = SliderFragment.class.getName();
                            // falls back to the category id when no tag id is set
                            String TagId = !tagId.equals("null") ? tagId : categoryId;
                            // For example, an entry with type tag_list and category_id 7 but no
                            // tag_id starts the slider with "7" and a null category.
                            fragment.onStartFragment(uiName, TagId, null);
                            break;
                        case "top_chart":
                            uiName = SliderChartFragment.class.getName();
                            fragment.onStartFragment(uiName, tagId, categoryId);
                            break;
                    }
                } catch (NullPointerException nullPointerException) {
                    // A null entry throws on item.get; it is logged and the loop moves on, so one
                    // bad entry does not stop the rest.
                    log.e("DiscoverFragment", "loadData NullPointer. " + nullPointerException.getMessage());
                }
            }
            // Runs after the loop even when some entries failed, so a failed entry does not leave
            // the loading view or spinner showing.
            AppManager appManager = fragment.appModel.appManager;
            if (appManager != null) {
                appManager.setLoadingView(View.GONE);
            }
            fragment.binding.swipeContainer.setRefreshing(false);
        }
    }
}
