/*
 * Subclasses the SDK InterstitialAd, listens to its own events and uses the same m_adState gate as
 * the banner. A successful load sets the manager's interstitial flag to true. A failed load or a
 * dismissal sets it false and posts the matching native helper callback to the GL thread. The
 * manager calls loadInterstitialAd, show and onActivityDestroy.
 */
package com.norvolio.ads.facebook;

import android.content.Context;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.cocos2dx.lua.AppActivity;

public class FacebookInterstitialAdView extends InterstitialAd implements InterstitialAdListener, CommonAdListener {
    private FacebookAdState m_adState = FacebookAdState.FACEBOOK_AD_INIT;

    private static String TAG = FacebookInterstitialAdView.class.getName();

    public FacebookInterstitialAdView(Context context, String placementId) {
        super(context, placementId);
        // Registering itself as the listener means every SDK event for this ad arrives in the
        // methods of this class.
        setAdListener(this);
    }


    public void onActivityResume(AppActivity activity) {}
    public void onActivityPause(AppActivity activity) {}

    public void onActivityDestroy(AppActivity activity) {
        destroy();
    }

    public void loadInterstitialAd() {
        LogUtil.d(TAG, "We want load full screen ad " + m_adState);

        // Same state gate as the banner: a load already in flight (LOADING) is never restarted.
        if (m_adState == FacebookAdState.FACEBOOK_AD_INIT
                || m_adState == FacebookAdState.FACEBOOK_AD_LOAD_FAIL
                || m_adState == FacebookAdState.FACEBOOK_AD_RELOADING
                || m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS
                    || m_adState == FacebookAdState.FACEBOOK_AD_SHOWED){

            m_adState = FacebookAdState.FACEBOOK_AD_LOADING;

            LogUtil.d(TAG, "Start Load a Facebook Full Screen Ad!");

            // Exceptions from the SDK's loadAd are logged and not rethrown, so the caller on the
            // UI thread keeps running.
            try {
                loadAd();
            } catch (Exception e) {
                LogUtil.e(TAG, "There are a proble on load facebook interstitial ad", e);
            }
        }

        if (m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS){
            onLoadSuccess();
        }
    }

    public void onAdClicked(Ad ad) {

    }

    /**
     * Success is recorded only in the state and the manager's flag; no native load-success
     * callback is posted.
     */
    public void onAdLoaded(Ad ad) {
        m_adState = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;
        onLoadSuccess();
    }

    public void onError(Ad ad, AdError error) {
        LogUtil.e(TAG, "Ads load faile code = " + error.getErrorCode() + " " + error.getErrorMessage());
        // The failure callback runs only for an error during LOADING, and it runs before the state
        // below is set.
        if (m_adState == FacebookAdState.FACEBOOK_AD_LOADING){
            onLoadFailed();
        }

        // Code 1000 leaves the state as RELOADING, from which the next loadInterstitialAd loads
        // again.
        if (error.getErrorCode() == 1000)
            m_adState = FacebookAdState.FACEBOOK_AD_RELOADING;
        else
            m_adState = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
    }

    /**
     * Clears the manager flag and tells native code the ad closed. No new load starts, so the next
     * ad needs another loadFullScreenAd.
     */
    public void onInterstitialDismissed(Ad ad) {
        FacebookAdsManager.getInstance().setInterstitialLoaded(false);
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsHelper.onFacebookInterstitialAdClosed();
            }
        });
    }

    public void onInterstitialDisplayed(Ad ad) {

    }

    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onLoadFailed() {
        LogUtil.d(TAG, "Facebook Full Screen Ads Load Failed!");
        FacebookAdsManager.getInstance().setInterstitialLoaded(false);
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsHelper.onFacebookInterstitialAdLoadFail();
            }
        });
    }

    @Override
    public void onLoadSuccess() {
        LogUtil.d(TAG, "Facebook Full Screen Ads Load Success!");
        FacebookAdsManager.getInstance().setInterstitialLoaded(true);
    }

}
