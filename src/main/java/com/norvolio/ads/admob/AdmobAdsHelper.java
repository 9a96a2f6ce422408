/*
 * Static bridge that native code calls for AdMob banner, interstitial, native and video ads, and
 * that declares the native callbacks the Java side fires back. Each method forwards to the
 * AdmobAdsManager singleton, some after logging. The manager posts load, show and hide work to the
 * UI thread, so those calls return before the work happens. The placement ID is passed through,
 * but the manager does not use it to pick an ad, since it holds one ad of each kind.
 */
package com.norvolio.ads.admob;

import com.norvolio.util.LogUtil;
import com.norvolio.util.ViewUtil;

public class AdmobAdsHelper 
{
	private static String TAG = AdmobAdsHelper.class.getName();
	
    /*
     * Banner Ads
     */
    public static int getBannerHeight(String strPlacementID)
    { 
    	// Pixel height of the standard banner size, fixed when the banner view was built and
    	// returned whether or not an ad has loaded.
    	return AdmobAdsManager.getInstance().getBannerHeight(strPlacementID);
    }

    public static boolean isBannerAdShow(String strPlacementID)
    { 
    	// True when the banner view is set visible, which says nothing about whether an ad has
    	// loaded.
    	return AdmobAdsManager.getInstance().isBannerAdShow(strPlacementID);
    }

    public static void loadBannerAd(String strPlacementID)
    { 
		LogUtil.d(TAG, "loadBannerAd ID : " + strPlacementID);
    	AdmobAdsManager.getInstance().loadBannerAd(strPlacementID);
    }
    
    public static void showBannerAd(String strPlacementID)
    { 
		LogUtil.d(TAG, "showBannerAd ID :" + strPlacementID);
    	AdmobAdsManager.getInstance().showBannerAdView(strPlacementID);
    }
    
    public static void hideBannerAd(String strPlacementID)
    { 
		LogUtil.d(TAG, "hideBannerAd ID " + strPlacementID);
    	AdmobAdsManager.getInstance().hideBannerAdView(strPlacementID);
    }
    
    
    /*
     * Interstitial Ads
     */
    public static boolean isInterstitialAdLoaded(String strPlacementID)
    { 
    	return AdmobAdsManager.getInstance().isFullScreenAdLoaded(strPlacementID);
    }
    
    public static void loadInterstitialAd(String strPlacementID)
    { 
		LogUtil.d(TAG, "loadInterstitialAd");
    	AdmobAdsManager.getInstance().loadFullScreenAd(strPlacementID);
    }
    
    public static void showInterstitialAd(String strPlacementID)
    { 
		LogUtil.d(TAG, "showInterstitialAd");
    	AdmobAdsManager.getInstance().showFullScreenAdView(strPlacementID);
    }
    
    
    /*
     * Native Ads
     */
    public static boolean isNativeAdLoaded(String strAdPlacementID) 
    {
		// The manager is queried twice, once for the log line and once for the result.
		LogUtil.d(TAG, "isNativeAdLoaded  " + AdmobAdsManager.getInstance().isNativeAdLoaded(strAdPlacementID));
    	return AdmobAdsManager.getInstance().isNativeAdLoaded(strAdPlacementID);
    }
    
    public static void loadNativeAd(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "loadNativeAd");
    	AdmobAdsManager.getInstance().loadNativeAd(strAdPlacementID);
    }
    
    public static void showNativeAd(String strAdPlacementID, int nPosX, int nPosY, int nWidth, int nHeight) 
    {
    	LogUtil.d(TAG, "showNativeAd ------");
    	AdmobAdsManager.getInstance().showNativeAd(strAdPlacementID, nPosX, nPosY, nWidth, nHeight);
    }
    
	/**
	 * Sizes are handed through unchanged; the native ad view receives both the ad size and the
	 * screen size.
	 */
	public static void setNativeAdSize(String strAdPlacementID, int nWidth, int nHeight, int nScreenWidth, int nScreenHeight) 
	{
		LogUtil.d(TAG, "setNativeAdSize ------");
    	AdmobAdsManager.getInstance().setNativeAdSize(strAdPlacementID, nWidth, nHeight, nScreenWidth, nScreenHeight);
    }
    
    public static void hideNativeAd(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "hideNativeAd");
    	AdmobAdsManager.getInstance().hideNativeAd(strAdPlacementID);
    }
    
    public static int getNativeAdMinHeight()
    {
    	// The minimum native ad height is 250 dp, converted to pixels by ViewUtil; the conversion
    	// runs twice, once for the log.
    	LogUtil.d(TAG, "Native Min Height : " + ViewUtil.convertDpToPix(250));
        return ViewUtil.convertDpToPix(250);
    }
    
    /*
     * Video Ads
     */
    public static boolean isVideoAdsLoaded(String strAdPlacementID) 
    {
		LogUtil.d(TAG, "isVideoAdsLoaded  " + AdmobAdsManager.getInstance().isVideoAdLoaded(strAdPlacementID));
    	return AdmobAdsManager.getInstance().isVideoAdLoaded(strAdPlacementID);
    }
    
    public static void loadVideoAd(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "loadVideoAd");
    	AdmobAdsManager.getInstance().loadVideoAd(strAdPlacementID);
    }
    
    public static void showVideoAds(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "showVideoAds ------");
    	AdmobAdsManager.getInstance().showVideoAds(strAdPlacementID);
    }
    
    /**
     * Implemented in native code; AdmobBannerAdListener invokes the banner pair on the Cocos2d-x
     * GL thread with the label passed to its constructor.
     */
    public static native void onAdmobBannerAdLoadSuccess(String strAdPlacementID);
    public static native void onAdmobBannerAdLoadFail(String strAdPlacementID);
    public static native void onAdmobInterstitialAdLoadSuccess(String strAdPlacementID);
    public static native void onAdmobInterstitialAdLoadFail(String strAdPlacementID);
    public static native void onAdmobInterstitialAdClosed(String strAdPlacementID);
    /**
     * Declared separately from the AdColony helper's method of the same name, because JNI binds a
     * native method to its declaring class.
     */
    public static native void onVideoAdClosed(String strAdPlacementID);
}
