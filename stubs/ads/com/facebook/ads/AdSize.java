package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's banner sizes: only the one the app uses.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
