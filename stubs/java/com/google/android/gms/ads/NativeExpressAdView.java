/*
 * Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: a real view of its ad size; a load
 * is filled and reported later, on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class NativeExpressAdView extends FrameLayout {
    private AdSize mAdSize;
    private AdListener mAdListener;

    public NativeExpressAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(52, 168, 83));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.getWidth() * density));
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    /**
     * Every load reports onAdLoaded here and never onAdFailedToLoad; the real SDK can fail a load.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }
}
