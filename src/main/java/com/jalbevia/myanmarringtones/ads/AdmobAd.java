/*
 * Creates and shows AdMob ads inside containers owned by one activity. Each create method reads
 * its ad unit id from Config.firebaseData at call time, so that config must be loaded first. The
 * show methods only toggle the visibility of the container stored by the matching create method,
 * so calling them earlier throws on a null field. createInterstitial loads an interstitial and
 * keeps it in a field; the field is cleared when the ad is shown, so each showing needs a fresh
 * load.
 */
package com.jalbevia.myanmarringtones.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalbevia.myanmarringtones.Config;

/**
 * AdMob banner, interstitial and native ads, with the ad unit ids of Config.firebaseData.
 */
public class AdmobAd {
    Activity activity;
    FrameLayout frameLayoutBanner;
    FrameLayout frameLayoutNative;
    InterstitialAd interstitialAd;

    /**
     * Reports how an interstitial load ended.
     */
    public interface CallbackInterstitial {
        void onAdLoaded();

        void onFailedToLoad();
    }

    public AdmobAd(Activity activity) {
        this.activity = activity;
    }

    public void createBanner(FrameLayout frameLayout) {
        frameLayoutBanner = frameLayout;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Config.firebaseData.getAdmobBannerId());
        // Clearing first means a repeated call replaces the previous banner instead of stacking a
        // second one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void show_banner_ad(boolean show) {
        frameLayoutBanner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void createInterstitial(final CallbackInterstitial callbackInterstitial) {
        InterstitialAd.load(activity, Config.firebaseData.getAdmobInterstitialId(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Stored before the callback runs, so a listener that calls
                        // show_interstitial_ad at once finds it.
                        interstitialAd = ad;
                        callbackInterstitial.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Cleared on failure, which turns a later show_interstitial_ad into a
                        // no-op.
                        interstitialAd = null;
                        callbackInterstitial.onFailedToLoad();
                    }
                });
    }

    /**
     * Shows the interstitial once it has loaded; an interstitial is shown only once.
     */
    public void show_interstitial_ad() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // Dropped after showing, so a second call does nothing until the next successful load.
            interstitialAd = null;
        }
    }

    /**
     * The container is remembered at once, but the ad view is added only when a native ad arrives;
     * if the load fails, the container keeps its old content.
     */
    public void createNative(final FrameLayout frameLayout) {
        frameLayoutNative = frameLayout;
        new AdLoader.Builder(activity, Config.firebaseData.getAdmobNativeId())
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView adView = new NativeAdView(activity);
                        adView.setNativeAd(nativeAd);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public void show_native_ad(boolean show) {
        frameLayoutNative.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
