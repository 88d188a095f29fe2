// Stand-in for the Audience Network SDK (served by no registry here), not the real SDK: an ad
// error; the stand-in never fails.
package com.facebook.ads;

public class AdError {
}
