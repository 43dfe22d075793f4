package com.facebook.ads;

/** Stand-in for Facebook Audience Network's banner sizes: the one the app uses. */
public enum AdSize {
    BANNER_HEIGHT_50
}
