// Stand-in for the Audience Network SDK (served by no registry here), not the real SDK: the events
// of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
