// Stand-in for the Audience Network SDK (served by no registry here), not the real SDK: renders a
// native ad as a blank view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    /**
     * A blank view, unlike the SDK's filled template.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
