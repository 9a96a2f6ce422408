/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds: initialisation and the rewarded video
 * instance. A rewarded video load is filled later, on the main looper; show plays it through and,
 * as the player watching it to the end, grants the reward and reports the close.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    /**
     * Gives a new instance on each call, unlike the SDK, which hands out one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideo();
    }

    private static class RewardedVideo implements RewardedVideoAd {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener mListener;
        private boolean mIsLoaded = false;

        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            mListener = listener;
        }

        public void loadAd(String adUnitId, AdRequest adRequest) {
            mMainHandler.post(new Runnable() {
                public void run() {
                    mIsLoaded = true;
                    mListener.onRewardedVideoAdLoaded();
                }
            });
        }

        public boolean isLoaded() {
            return mIsLoaded;
        }

        public void show() {
            mIsLoaded = false;
            mMainHandler.post(new Runnable() {
                public void run() {
                    mListener.onRewardedVideoAdOpened();
                    mListener.onRewardedVideoStarted();
                    mListener.onRewarded(new RewardItem() {
                        public int getAmount() {
                            return 1;
                        }
                    });
                    mListener.onRewardedVideoAdClosed();
                }
            });
        }
    }
}
