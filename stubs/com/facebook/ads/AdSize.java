// Stand-in for the Audience Network SDK (served by no registry here), not the real SDK: a banner
// size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
