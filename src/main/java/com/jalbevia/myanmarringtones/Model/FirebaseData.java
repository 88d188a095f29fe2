/*
 * Immutable holder for the ad configuration: AdMob and Facebook ad unit ids for the banner,
 * interstitial and native slots, a mode string per slot, a native-enabled flag and a mode string
 * for the more button. The constructor sets every field once, and afterwards the fields are only
 * read through getters.
 */
package com.jalbevia.myanmarringtones.Model;

/**
 * The ad config: the ad unit ids of both networks and the "App Config" modes.
 */
public class FirebaseData {
    private String admobBannerId;
    private String admobInterstitialId;
    private String admobNativeId;
    private String facebookBannerId;
    private String facebookInterstitialId;
    private String facebookNativeId;
    /**
     * Mode strings pick the ad network for each slot; the tests pass admob, facebook or none, and
     * an unrecognised value leaves the banner slot empty.
     */
    private String modeAdsBanner;
    private String modeAdsInterstitial;
    private String modeAdsNative;
    /**
     * When this is false, no native ad is shown even if modeAdsNative names a network, as the
     * exit-dialog test expects.
     */
    private boolean modeAdsNativeEnabled;
    private String modeBtnMore;

    /**
     * All parameters but one are Strings, so swapping two arguments still compiles; keep call
     * sites in exactly this order.
     */
    public FirebaseData(String admobBannerId, String admobInterstitialId, String admobNativeId,
                        String facebookBannerId, String facebookInterstitialId, String facebookNativeId,
                        String modeAdsBanner, String modeAdsInterstitial, String modeAdsNative,
                        boolean modeAdsNativeEnabled, String modeBtnMore) {
        this.admobBannerId = admobBannerId;
        this.admobInterstitialId = admobInterstitialId;
        this.admobNativeId = admobNativeId;
        this.facebookBannerId = facebookBannerId;
        this.facebookInterstitialId = facebookInterstitialId;
        this.facebookNativeId = facebookNativeId;
        this.modeAdsBanner = modeAdsBanner;
        this.modeAdsInterstitial = modeAdsInterstitial;
        this.modeAdsNative = modeAdsNative;
        this.modeAdsNativeEnabled = modeAdsNativeEnabled;
        this.modeBtnMore = modeBtnMore;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public String getAdmobNativeId() {
        return admobNativeId;
    }

    public String getFacebookBannerId() {
        return facebookBannerId;
    }

    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }

    public String getFacebookNativeId() {
        return facebookNativeId;
    }

    public String getModeAdsBanner() {
        return modeAdsBanner;
    }

    public String getModeAdsInterstitial() {
        return modeAdsInterstitial;
    }

    public String getModeAdsNative() {
        return modeAdsNative;
    }

    public boolean isModeAdsNativeEnabled() {
        return modeAdsNativeEnabled;
    }

    public String getModeBtnMore() {
        return modeBtnMore;
    }
}
