package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's banner view, which is not rebuilt here: after loadAd
 * it shows a plain placeholder banner naming the provider and the placement id.
 */
public class AdView extends TextView {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        setMinHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xBB, 0xDE, 0xFB));
        setText("Facebook ad " + placementId);
    }
}
