// Stand-in for Google Mobile Ads (served by no registry here), not the real SDK: an interstitial
// that loads at once, on the main thread and shows as a blank full-screen dialog; nothing is sent
// anywhere.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Always loads; the SDK can call onAdFailedToLoad instead.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        final InterstitialAd interstitialAd = new InterstitialAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(interstitialAd);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity) {
        new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
    }
}
