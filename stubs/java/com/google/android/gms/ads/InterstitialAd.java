/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: a load is filled and reported later, on
 * the main looper; show opens the loaded ad and, as the player closing it, reports the close.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;
    private boolean mIsLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    /**
     * Every load succeeds here; the real SDK can report onAdFailedToLoad instead.
     */
    public void loadAd(AdRequest adRequest) {
        mMainHandler.post(new Runnable() {
            public void run() {
                mIsLoaded = true;
                mAdListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void show() {
        if (!mIsLoaded) {
            return;
        }
        mIsLoaded = false;
        mMainHandler.post(new Runnable() {
            public void run() {
                mAdListener.onAdOpened();
                mAdListener.onAdClosed();
            }
        });
    }
}
