/*
 * Static bridge that passes engine-side calls to the singleton FacebookAdsManager. Calls that
 * create or change views are wrapped in a Runnable and posted with runOnUiThread, so they run on
 * Android's UI thread whatever thread calls them. The is... queries read the manager directly on
 * the calling thread. loadNativeAd and loadNativeAd2 also call straight through, because the
 * manager posts that work to the UI thread itself. The native methods are implemented in native
 * code and are invoked by the banner and interstitial views, which post them to the GL thread.
 */
package com.norvolio.ads.facebook;

import com.norvolio.util.LogUtil;

import org.cocos2dx.lua.AppActivity;

public class FacebookAdsHelper {
    private static String TAG = FacebookAdsHelper.class.getName();

    public static void loadBannerAd(String strPlacementID) {
        // Posted rather than called directly so the banner's SDK view is driven from the UI
        // thread; this method returns before the load begins.
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().loadBannerAd();
            }
        });
    }

    public static void showBannerAd(String strPlacementID) {
        LogUtil.d(TAG, "showBannerAd " + strPlacementID);
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().showBannerAd();
            }
        });
    }

    public static void hideBannerAd(String strPlacementID) {
        LogUtil.d(TAG, "hideBannerAd");
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().hideBannerAd();
            }
        });
    }

    public static void loadFullScreenAd() {
        LogUtil.d(TAG, "loadFullScreenAd");
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().loadInterstitialAd();
            }
        });
    }

    /**
     * onFacebookInterstitialAdLoadFail and onFacebookInterstitialAdClosed are called from
     * FacebookInterstitialAdView through runOnGLThread.
     */
    public static native void onFacebookInterstitialAdLoadSuccess();
    public static native void onFacebookInterstitialAdLoadFail();
    public static native void onFacebookInterstitialAdClosed();

    public static void showInterstitialAd() {
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().showIntersitialAd();
            }
        });
    }

    /**
     * Runs on the caller's thread and returns the manager's flag after syncing it with the SDK's
     * own loaded state.
     */
    public static boolean isIntersitialAdLoaded() {
        return FacebookAdsManager.getInstance().isIntersitialAdLoaded();
    }

    public static boolean isNativeAdLoaded(String strAdPlacementID){
        return FacebookAdsManager.getInstance().isNativeAdLoaded();
    }

    public static boolean isNativeAdShown(String strAdPlacementID){
        return FacebookAdsManager.getInstance().isNativeAdShown();
    }

    /**
     * x, y, w, h and sw, sh are passed unchanged to FacebookNativeAdView.showAdView; the final
     * modifiers let the anonymous Runnable capture them.
     */
    public static void showNativeAd(
        String strAdPlacementID,
        final int x,
        final int y,
        final int w,
        final int h,
        final int sw,
        final int sh
    ){
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().showNativeAd(x, y, w, h, sw, sh);
            }
        });
    }

    public static void hideNativeAd(String strAdPlacementID){
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().hideNativeAd();
            }
        });
    }

    /**
     * Not posted here, because the manager's loadNativeAd already runs startNewAd on the UI
     * thread.
     */
    public static void loadNativeAd(String strAdPlacementID) {
        FacebookAdsManager.getInstance().loadNativeAd(strAdPlacementID);
    }

    /**
     * The "2" methods drive a second native view, mNativeAdView2.
     */
    public static boolean isNativeAdLoaded2(){
        return FacebookAdsManager.getInstance().isNativeAdLoaded2();
    }

    public static boolean isNativeAdShown2(){
        return FacebookAdsManager.getInstance().isNativeAdShown2();
    }

    public static void showNativeAd2(
        final int x,
        final int y,
        final int w,
        final int h,
        final int sw,
        final int sh
    ){
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().showNativeAd2(x, y, w, h, sw, sh);
            }
        });
    }

    public static void hideNativeAd2(){
        AppActivity.getInstance().runOnUiThread(new Runnable(){
            public void run(){
                FacebookAdsManager.getInstance().hideNativeAd2();
            }
        });
    }

    public static void loadNativeAd2() {
        FacebookAdsManager.getInstance().loadNativeAd2();
    }

    /**
     * Called by FacebookBannerAdView through runOnGLThread after the SDK reports a banner load
     * result.
     */
    public static native void onFacebookBannerAdLoadSuccess();
    public static native void onFacebookBannerAdLoadFail();
}
