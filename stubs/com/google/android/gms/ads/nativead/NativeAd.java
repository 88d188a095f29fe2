// Stand-in for Google Mobile Ads (served by no registry here), not the real SDK: a native ad.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
