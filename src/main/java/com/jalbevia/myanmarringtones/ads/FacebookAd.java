/*
 * Creates and shows Facebook Audience Network ads in containers of one activity. Placement ids are
 * read from Config.firebaseData when each create method runs, so that config must be set first.
 * show_banner_ad and show_native_ad toggle the container kept by the matching create call, as in
 * AdmobAd. The interstitial object is built before it loads and is never cleared, so showing
 * depends on the SDK's loaded flag, and the callback also hears when the user dismisses the ad.
 */
package com.jalbevia.myanmarringtones.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.jalbevia.myanmarringtones.Config;

/**
 * Audience Network banner, interstitial and native ads, with the placement ids of
 * Config.firebaseData.
 */
public class FacebookAd {
    Activity activity;
    FrameLayout frameLayoutBanner;
    FrameLayout frameLayoutNative;
    InterstitialAd interstitialAd;

    /**
     * Adds onDismiss to the load outcomes; it is called after the shown interstitial is closed.
     */
    public interface CallbackInterstitial {
        void onAdLoaded();

        void onDismiss();

        void onFailedToLoad();
    }

    public FacebookAd(Activity activity) {
        this.activity = activity;
    }

    public void createBanner(FrameLayout frameLayout) {
        frameLayoutBanner = frameLayout;
        AdView adView = new AdView(activity, Config.firebaseData.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.loadAd();
    }

    public void show_banner_ad(boolean show) {
        frameLayoutBanner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void createInterstitial(final CallbackInterstitial callbackInterstitial) {
        // Each call builds a new interstitial and replaces the field, so only the latest one can
        // be shown.
        interstitialAd = new InterstitialAd(activity, Config.firebaseData.getFacebookInterstitialId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callbackInterstitial.onDismiss();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any error the SDK reports for this ad is passed on as a failed load.
                callbackInterstitial.onFailedToLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                callbackInterstitial.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial only once it has loaded.
     */
    public void show_interstitial_ad() {
        // Does nothing when no interstitial was created or its load has not finished.
        if (interstitialAd != null && interstitialAd.isAdLoaded())
            interstitialAd.show();
    }

    public void createNative(final FrameLayout frameLayout) {
        frameLayoutNative = frameLayout;
        // Final so the listener below can render this same instance once it loads.
        final NativeAd nativeAd = new NativeAd(activity, Config.firebaseData.getFacebookNativeId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Errors are ignored, which leaves the container as it was.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // render builds the SDK's own template view for the loaded ad, replacing any
                // earlier content.
                frameLayout.removeAllViews();
                frameLayout.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public void show_native_ad(boolean show) {
        frameLayoutNative.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
