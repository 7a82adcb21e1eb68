/*
 * Hosts one ad-manager banner inside the discover screen, using the ad unit id passed in the
 * fragment's "tagId" argument. The view is inflated in onCreateView, and onViewCreated then runs
 * loadData. loadData sizes the banner, starts the request and swaps the new ad view in for any
 * earlier one. The load result reaches setDataPresent, which posts a BannerAdVisibilityTask to the
 * UI thread.
 */
package com.tencent.jooxlite.ui.discover;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tencent.jooxlite.databinding.FragmentBannerAdBinding;

import app.discover.listeners.BannerAdVisibilityTask;

public class BannerAd extends Fragment implements DiscoveryResourceFragment {

    public FragmentBannerAdBinding binding;
    private static final String TAG = "BannerAd";
    /**
     * The ad view now shown; kept so that a later loadData can destroy it before adding its
     * replacement.
     */
    private AdManagerAdView currentAdView;

    /**
     * Converts the screen width from pixels to dp for the adaptive size. For example, 1080 px at
     * density 3.0 gives 360 dp; the int cast truncates any fraction.
     */
    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                requireContext(), adWidth);
    }

    @Override
    public void loadData() {
        // Each guard returns without touching the layout, so a missing activity, arguments or ad
        // unit id leaves the earlier ad, if any, in place.
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity == null)
            return;

        Bundle bundle = getArguments();
        if(bundle == null)
            return;

        String adUnitId = bundle.getString("tagId");
        if(adUnitId == null || adUnitId.isEmpty())
            return;

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdSize adSize = getAdSize(fragmentActivity);

        AdManagerAdView adView = new AdManagerAdView(requireContext());
        // The adaptive size comes first, and the standard 320x50 banner and 300x250 medium
        // rectangle are also accepted, so the served ad may be any of the three.
        adView.setAdSizes(adSize, AdSize.BANNER, AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                setDataPresent(true);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                 // Code to be executed when an ad request fails.
                setDataPresent(false);
                Log.e(TAG, "failed to load ad: " + loadAdError);
            }
        });

        // Destroying the earlier view before emptying the root frees its ad resources. Each repeat
        // call, such as DiscoverFragment showing this fragment again, then leaves exactly one
        // banner in the layout.
        if (currentAdView != null)
            currentAdView.destroy();
        binding.getRoot().removeAllViews();
        binding.getRoot().addView(adView);
        currentAdView = adView;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBannerAdBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Begin loading data
        loadData();
    }


    @Override
    public void setDataPresent(Boolean value) {

        // The ad callbacks can arrive after the fragment has left its activity; with no activity
        // the visibility update is dropped.
        Activity act = getActivity();
        if (act == null)
            return;

        act.runOnUiThread(new BannerAdVisibilityTask(this, value));
    }
}
