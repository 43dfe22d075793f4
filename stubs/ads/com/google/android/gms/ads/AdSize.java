package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes: only the one the app uses.
 */
public enum AdSize {
    SMART_BANNER(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
