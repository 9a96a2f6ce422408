/*
 * Loads and shows rewarded videos for one ad unit, keeping its own loaded and loading flags beside
 * the SDK's. The constructor initialises MobileAds, installs a listener and starts the first load.
 * After that, loadAd must be called again for each new video, since opening one clears the loaded
 * flag. A reward with a positive amount is reported to AdmobAdsHelper as a closed video under the
 * fixed id "Ad_Lottery".
 */
package com.norvolio.ads.admob;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobVideoAd {
    private static String TAG = AdmobVideoAd.class.getName();

    private RewardedVideoAd mAd;
    private String mUnitAdID;
    /**
     * Guards mIsRewardedVideoLoading, so the check-and-set in loadAd does not interleave with the
     * clears in the load callbacks.
     */
    private final Object mLock = new Object();

    private boolean   mIsVideoLoaded;
    private boolean   mIsRewardedVideoLoading;


    public AdmobVideoAd(Activity activity, String strUnitAdID) {
        mUnitAdID   = strUnitAdID;
        mIsVideoLoaded = false;

        MobileAds.initialize(activity, "pub-0000000000000000");
        mAd = MobileAds.getRewardedVideoAdInstance(activity);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                synchronized (mLock) {
                    mIsRewardedVideoLoading = false;
                }
                mIsVideoLoaded = true;
            }

            @Override
            public void onRewardedVideoAdOpened() {
                mIsVideoLoaded = false;
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem reward) {
                if( reward.getAmount() > 0 ) {
                    AdmobAdsHelper.onVideoAdClosed( "Ad_Lottery" );
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                synchronized (mLock) {
                    mIsRewardedVideoLoading = false;
                }
            }
        });

        this.loadAd();
    }

    public boolean isLoaded(){
        return mIsVideoLoaded;
    }

    public void loadAd() {
        synchronized (mLock) {
            // While a request is outstanding, further calls do nothing; the flag is cleared when
            // the load succeeds or fails, which lets the next call request again.
            if (!mIsRewardedVideoLoading) {
                mIsRewardedVideoLoading = true;
                mIsVideoLoaded          = false;
                Bundle extras = new Bundle();
                extras.putBoolean("_noRefresh", true);
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                mAd.loadAd(mUnitAdID, adRequest);
            }
        }
    }


    public void showAd()
    {
        // Checks the SDK's own loaded state, not mIsVideoLoaded, and does nothing when no video is
        // ready.
        if(mAd.isLoaded()){
            mAd.show();
        }
    }

}
