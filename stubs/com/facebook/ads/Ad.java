// Stand-in for the Audience Network SDK (served by no registry here), not the real SDK: an ad.
package com.facebook.ads;

public interface Ad {
}
