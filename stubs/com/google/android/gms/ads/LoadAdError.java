// Stand-in for Google Mobile Ads (served by no registry here), not the real SDK: a load error; the
// stand-in never fails.
package com.google.android.gms.ads;

public class LoadAdError {
}
