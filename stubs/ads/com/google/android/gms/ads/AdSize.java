package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner sizes: the one the app uses. */
public enum AdSize {
    SMART_BANNER
}
