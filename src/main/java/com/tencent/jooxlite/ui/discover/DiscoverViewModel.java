/*
 * Supplies the discover page layout as LiveData. getLayoutItems and refresh start a background
 * thread that fetches the latest config, takes its discovery page layout items, inserts a banner
 * ad item whose id comes from remote config, and posts the list. A missing connection during the
 * fetch is reported through onOffline instead, while other failures are only logged and nothing is
 * posted.
 */
package com.tencent.jooxlite.ui.discover;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.util.NetworkUtils;

import app.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoverViewModel extends AndroidViewModel {

    private final String TAG = "DiscoverViewModel";

    /**
     * Each item is a string map; the banner entry built below uses the "type" and "id" keys.
     */
    private MutableLiveData<ArrayList<HashMap<String, String>>> layoutItems;

    private MutableLiveData<Boolean> onOffline;

    public DiscoverViewModel(Application application) {
        super(application);
    }

    /**
     * Creates the LiveData lazily and starts a load whenever it holds no items, so each call made
     * before the first load finishes starts another thread.
     */
    public LiveData<ArrayList<HashMap<String, String>>> getLayoutItems() {
        if (layoutItems == null) {
            layoutItems = new MutableLiveData<>();
        }

        if (layoutItems.getValue() == null || layoutItems.getValue().size() == 0) {
            loadLayoutItems();
        }

        return layoutItems;
    }

    /**
     * Recomputes the flag from the current connection on every call; setValue means this must run
     * on the main thread.
     */
    public MutableLiveData<Boolean> getOnOffline() {
        if (onOffline == null) {
            onOffline = new MutableLiveData<>();
        }
        onOffline.setValue(!NetworkUtils.isConnectionAvailable());
        return onOffline;
    }

    public void loadLayoutItems() {
        // Runs off the main thread, which is why both LiveData updates use postValue.
        Thread thread = new Thread(() -> {
            ConfigService configService = new ConfigService(getApplication());
            Config config;

            try {
                config = configService.getLatestConfig();
            }
            catch (NoInternetException e) {
                onOffline.postValue(true);
                return;
            }
            catch (Exception e) {
                StringHelper.logException(e, StringHelper.startMessage("Exception loading discover config: "), TAG);
                return;
            }

            // Get layout items from discover config.
            ArrayList<HashMap<String, String>> items = config.getDiscoveryPage().getLayoutItems();

            // Create banner ad item using banner ad id from remote config.
            HashMap<String, String> bannerItem = new HashMap<>();
            bannerItem.put("type", "banner_ad");
            bannerItem.put("id", RemoteConfigHelper.getString("banner_ad_config"));
            // Inserts the banner at index 2, or at the end when the config gives fewer than two
            // items.
            items.add(Math.min(2, items.size()), bannerItem);

            // Update livedata.
            layoutItems.postValue(items);
        });
        thread.start();
    }

    /**
     * Starts a new load without clearing the current items, so observers keep the old list until
     * the new one is posted.
     */
    public void refresh() {
        loadLayoutItems();
    }

}
