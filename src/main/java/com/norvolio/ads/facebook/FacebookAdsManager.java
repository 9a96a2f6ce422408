/*
 * Owns one banner view, one interstitial and two native ad views behind a lazily created
 * singleton, and is where every helper call lands. onActivityCreate must run before any banner
 * call, since those calls use mBannerAdView directly. It builds the views, attaches the banner and
 * native views to the activity's content view and starts a hidden banner load. The native views
 * exist only on API level HONEYCOMB and above, so below that the native methods do nothing and
 * report false. mIsInterstitialAdLoaded is written by FacebookInterstitialAdView's callbacks and
 * reconciled with the SDK in isIntersitialAdLoaded.
 */
package com.norvolio.ads.facebook;

import android.os.Build;
import android.view.View;

import com.norvolio.util.LogUtil;
import com.facebook.ads.AdSize;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.utils.PSNetwork;

public class FacebookAdsManager {

    private static FacebookAdsManager sInstance;
    private static String TAG = FacebookAdsManager.class.getName();

    private FacebookBannerAdView mBannerAdView;
    private FacebookInterstitialAdView mInterstitialAdView;
    private FacebookNativeAdView mNativeAdView;
    private FacebookNativeAdView mNativeAdView2;

    private boolean mIsInterstitialAdLoaded = false;


    private static String BANNER_ID       = "YOUR_BANNER_PLACEMENT_ID";
    private static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private static String NATIVE_ID       = "YOUR_NATIVE_PLACEMENT_ID";

    /**
     * Created on first call. The views stay null until onActivityCreate runs, so callers must
     * invoke it before use.
     */
    public static FacebookAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new FacebookAdsManager();
        }
        return sInstance;
    }

    public void onActivityCreate(AppActivity p_oActivity) {
        //init banner view
        mBannerAdView = new FacebookBannerAdView(p_oActivity, BANNER_ID, AdSize.BANNER_HEIGHT_50);
        p_oActivity.getContentView().addView(mBannerAdView);
        // Loading starts at once, but the inner AdView is then hidden. onAdLoaded therefore leaves
        // the state at LOAD_SUCCESS, and the banner appears only after showBannerAd.
        loadBannerAd();
        hideBannerAd();

        mInterstitialAdView = new FacebookInterstitialAdView(p_oActivity, INTERSTITIAL_ID);

        //init native ad view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Both native views use the same placement ID and start GONE, so isNativeAdShown and
            // isNativeAdShown2 report false until a show call.
            mNativeAdView = new FacebookNativeAdView(p_oActivity, NATIVE_ID);
            p_oActivity.getContentView().addView(mNativeAdView);
            mNativeAdView.setVisibility(View.GONE);

            mNativeAdView2 = new FacebookNativeAdView(p_oActivity, NATIVE_ID);
            p_oActivity.getContentView().addView(mNativeAdView2);
            mNativeAdView2.setVisibility(View.GONE);
        }
    }

    public void onActivityResume(final AppActivity p_oActivity) {
    }

    public void onActivityPause(final AppActivity p_oActivity) {
    }

    /**
     * Requires onActivityCreate to have run, since both views are used here without null checks.
     */
    public void onActivityDestroy(final AppActivity p_oActivity) {
        mBannerAdView.onActivityDestroy(p_oActivity);
        mInterstitialAdView.onActivityDestroy(p_oActivity);
    }

    /**
     * With no connection the request is skipped and no load callback fires.
     */
    public void loadInterstitialAd() {
        if (mInterstitialAdView != null) {
            if (PSNetwork.isInternetConnectionAvailable() ) {
                mInterstitialAdView.loadInterstitialAd();
            }
        }
    }

    public void setInterstitialLoaded(boolean isLoaded) {
        mIsInterstitialAdLoaded = isLoaded;
    }

    public boolean isIntersitialAdLoaded() {
        if (mInterstitialAdView != null) {
            // The SDK's isAdLoaded wins over the flag. For example, if onLoadSuccess set the flag
            // true but the SDK now reports false after the ad was shown, this stores and returns
            // false.
            if (mIsInterstitialAdLoaded != mInterstitialAdView.isAdLoaded()) {
                mIsInterstitialAdLoaded = mInterstitialAdView.isAdLoaded();
            }
        }
        return mIsInterstitialAdLoaded;
    }

    public void showIntersitialAd(){
        if(mInterstitialAdView != null)
            mInterstitialAdView.show();
    }

    public void loadBannerAd() {
        mBannerAdView.loadAd();
    }

    public void showBannerAd(){
        mBannerAdView.showBannerView();
    }

    public void hideBannerAd(){
        mBannerAdView.hideBannerView();
    }

    public boolean isNativeAdLoaded(){
        if ( mNativeAdView == null)
            return false;
        return mNativeAdView.isNativeAdLoaded();
    }

    public boolean isNativeAdShown(){
        if (mNativeAdView != null)
            return mNativeAdView.getVisibility() == View.VISIBLE;
        return false;
    }

    public void loadNativeAd( final String strAdPlacementID ){
        if (mNativeAdView != null){
            AppActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact placement ID Ad_Game_Native sets bCacheAll. Any other value,
                    // including null, passes false to startNewAd.
                    boolean bCacheAll = false;

                    if ("Ad_Game_Native".equals(strAdPlacementID))
                        bCacheAll = true;

                    mNativeAdView.startNewAd(bCacheAll);
                }
            });
        }
    }

    public void showNativeAd(
        int x,
        int y,
        int w,
        int h,
        int sw,
        int sh
    ) {
        if (mNativeAdView != null) {
            // When reached through the helper this runs on the UI thread. showAdView receives the
            // geometry first, and the view is then made VISIBLE, which is what isNativeAdShown
            // checks.
            mNativeAdView.showAdView( x , y , w, h, sw, sh);
            mNativeAdView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNativeAd() {
        if (mNativeAdView != null) {
            // Only a VISIBLE view is hidden; a second hide, or a hide before any show, just logs.
            if (mNativeAdView.getVisibility() == View.VISIBLE) {
                LogUtil.d(TAG, "ad view is visible");
                mNativeAdView.hideAdView();
                mNativeAdView.setVisibility(View.GONE);
            } else{
                LogUtil.d(TAG, "ad view is invisible");
            }
        }
    }

    public boolean isNativeAdLoaded2(){
        if ( mNativeAdView2 == null)
            return false;
        return mNativeAdView2.isNativeAdLoaded();
    }

    public boolean isNativeAdShown2(){
        if (mNativeAdView2 != null)
            return mNativeAdView2.getVisibility() == View.VISIBLE;
        return false;
    }

    public void loadNativeAd2(){
        if (mNativeAdView2 != null){
            AppActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The second view always passes false to startNewAd, unlike loadNativeAd,
                    // which can pass true.
                    mNativeAdView2.startNewAd(false);
                }
            });
        }
    }

    public void showNativeAd2(
        int x,
        int y,
        int w,
        int h,
        int sw,
        int sh
    ) {
        if (mNativeAdView2 != null) {
            mNativeAdView2.showAdView( x , y , w, h, sw, sh);
            mNativeAdView2.setVisibility(View.VISIBLE);
        }
    }

    public void hideNativeAd2() {
        if (mNativeAdView2 != null) {
            if (mNativeAdView2.getVisibility() == View.VISIBLE) {
                LogUtil.d(TAG, "ad view is visible");
                mNativeAdView2.hideAdView();
                mNativeAdView2.setVisibility(View.GONE);
            } else{
                LogUtil.d(TAG, "ad view is invisible");
            }
        }
    }
}
