/*
 * Shows banner ads through Google Mobile Ads. initialize starts the SDK once and stores the
 * context. createAd builds an AdManagerAdView with a size and an ad unit id read from remote
 * config. showAd loads a request into such a view. Both createAd and showAd do nothing for users
 * AuthManager reports as VIP. showAd loads nothing until the SDK's completion callback sets
 * initialized, and the single-argument createAd uses the context stored by initialize.
 */
package com.tencent.jooxlite.manager;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Null until initialize runs; after that it holds the context from the first call only.
     */
    private static Context mContext;

    // Set default AdSizes
    private static final AdSize BANNER = AdSize.BANNER;
    private static final AdSize MEDIUM_RECTANGLE = AdSize.MEDIUM_RECTANGLE;

    // All Supported Sizes
    private static final ArrayList<AdSize> supportedBanners =
            new ArrayList<>(Arrays.asList(BANNER, MEDIUM_RECTANGLE));

    /**
     * Creates an ad using the context passed to initialize().
     */
    public static AdManagerAdView createAd(AdSize size) {
        return createAd(mContext, size);
    }

    /**
     * Adds an ad listener that logs load failures
     */
    private static void createListeners(AdManagerAdView objBannerAd) {
        objBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                log.e(TAG, "onAdFailedToLoad: " + adError.getMessage());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    public static String getAdUnitFromSize(AdSize adSize) {
        // Sizes are matched by hashCode. Any size other than these two, such as
        // AdSize.LARGE_BANNER, falls back to the banner_ad_config key.
        if (adSize.hashCode() == BANNER.hashCode()) return RemoteConfigHelper.getString("banner_ad_config");
        if (adSize.hashCode() == MEDIUM_RECTANGLE.hashCode()) return RemoteConfigHelper.getString("medium_rectangle_ad_config");
        return RemoteConfigHelper.getString("banner_ad_config");
    }

    public static ArrayList<AdSize> getSupportedBanners() {
        return supportedBanners;
    }

    // Load the Google AdMob SDK
    public static void initialize(Context context) {
        // Both flags guard this block, so a call made while the SDK is starting or after it has
        // started is ignored.
        if (!AdManager.initialized && !AdManager.initializing) {
            AdManager.initializing = true;
            AdManager.mContext = context;
            // The flags flip only in this completion callback, so initialized stays false until
            // the SDK reports back.
            MobileAds.initialize(context, initializationStatus -> {
                AdManager.initializing = false;
                AdManager.initialized = true;
            });
        }
    }

    public static void showAd(AdManagerAdView objBannerAd) {
        try {
            // VIP users, and calls made before initialization finishes, get no ad and no log
            // entry.
            if (!AuthManager.getInstance().isUserVip() && AdManager.initialized) {
                if (objBannerAd != null) {
                    objBannerAd.loadAd(new AdManagerAdRequest.Builder().build());
                    log.d(TAG, "showAd: Loaded Ad");
                    // The listener is attached after loadAd is called, so it only logs load
                    // failures and does nothing for the other events.
                    createListeners(objBannerAd);
                } else {
                    log.w(TAG, "showAd: AdView is not ready yet.");
                }
            }
        } catch (Exception e) {
            // Any exception, including one from AuthManager, is logged and swallowed.
            log.e(TAG, "Failed to show ad: " + e.getMessage());
        }
    }

    public static AdManagerAdView createAd(Context context, AdSize adSize) {
        try {
            // Ads are only for users without VIP, as in showAd()
            if (!AuthManager.getInstance().isUserVip()) {
                AdManagerAdView newAd = new AdManagerAdView(context);
                newAd.setAdSizes(adSize);
                newAd.setAdUnitId(AdManager.getAdUnitFromSize(adSize));
                return newAd;
            }
        } catch (Exception e) {
            log.e(TAG, "Failed to create ad: " + e.getMessage());
        }
        // Reached for VIP users and after a logged exception, so callers must handle null; showAd
        // logs a warning when given null.
        return null;
    }

    /**
     * Public and mutable; in this class only initialize and its callback set them.
     */
    public static boolean initialized = false,
            initializing = false;
}
