package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Stand-in for Facebook Audience Network's banner view, not rebuilt: loadAd shows a placeholder naming the id. */
public class AdView extends TextView {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        setBackgroundColor(Color.rgb(0xBB, 0xDE, 0xFB));
        setText("Facebook ad " + placementId);
    }
}
