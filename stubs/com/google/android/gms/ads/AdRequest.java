// Stand-in for Google Mobile Ads (served by no registry here), not the real SDK: an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
