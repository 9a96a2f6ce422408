/*
 * Stand-in for the Facebook Audience Network SDK's AdSize: a banner's height in dp.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    private final int mHeight;

    AdSize(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }
}
