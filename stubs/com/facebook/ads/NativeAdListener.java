// Stand-in for the Audience Network SDK (served by no registry here), not the real SDK: the events
// of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
