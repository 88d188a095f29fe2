// Stand-in for the Audience Network SDK (served by no registry here), not the real SDK: a banner, a
// blank view; nothing is sent anywhere.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Unlike the SDK, this requests no ad.
     */
    public void loadAd() {
    }
}
