/*
 * Stand-in for the AdColony SDK's AdColonyVideoAd: ready once its zone is filled; show plays it
 * once and reports the start and the finished attempt, on the main looper.
 */
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyVideoAd extends AdColonyAd {
    private final String mZoneId;
    private AdColonyAdListener mListener;
    private boolean mShown = false;

    public AdColonyVideoAd(String zoneId) {
        mZoneId = zoneId;
    }

    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        mListener = listener;
        return this;
    }

    public boolean isReady() {
        return !mShown && AdColony.isZoneReady(mZoneId);
    }

    public boolean shown() {
        return mShown;
    }

    public void show() {
        if (!isReady()) {
            return;
        }
        mShown = true;
        mSkipped = AdColony.sPlayerSkips;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mListener.onAdColonyAdStarted(AdColonyVideoAd.this);
                mListener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
            }
        });
    }
}
