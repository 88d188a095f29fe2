// Stand-in for Google Mobile Ads (served by no registry here), not the real SDK: a banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
