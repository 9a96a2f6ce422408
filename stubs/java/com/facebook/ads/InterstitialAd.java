/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd: a load is filled and reported
 * later, on the main looper; show opens the loaded ad and, as the player closing it, reports the
 * dismissal.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener mAdListener;
    private boolean mIsLoaded = false;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        mIsLoaded = false;
        mMainHandler.post(new Runnable() {
            // The load always fills here and never calls onError, unlike the real SDK, which can
            // fail to fill.
            public void run() {
                mIsLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mIsLoaded;
    }

    public boolean show() {
        if (!mIsLoaded) {
            return false;
        }
        mIsLoaded = false;
        mMainHandler.post(new Runnable() {
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onInterstitialDisplayed(InterstitialAd.this);
                    // The dismissal is reported right after the display. The real interstitial
                    // waits for the player to close it.
                    mAdListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mAdListener = null;
    }
}
