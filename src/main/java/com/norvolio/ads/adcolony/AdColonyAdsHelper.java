/*
 * Static bridge between native code and the AdColony manager singleton; each call forwards to
 * AdColonyAdsManager, which ignores the placement ID.
 */
package com.norvolio.ads.adcolony;

import com.norvolio.util.LogUtil;

public class AdColonyAdsHelper 
{
	private static String TAG = AdColonyAdsHelper.class.getName();
	
	public static boolean isVideoAdsLoaded(String strAdPlacementID) 
	{
		// Queries the manager twice, once for the log line and once for the result.
		LogUtil.d(TAG, "isVideoAdsLoaded" + AdColonyAdsManager.getInstance().isVideoAdLoaded(strAdPlacementID));
		return AdColonyAdsManager.getInstance().isVideoAdLoaded(strAdPlacementID);
    }
    
    public static void loadVideoAd(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "loadVideoAd");
    	AdColonyAdsManager.getInstance().loadVideoAd(strAdPlacementID);
    }
    
    public static void showVideoAds(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "showVideoAds");
    	AdColonyAdsManager.getInstance().showVideoAds(strAdPlacementID);
    }
    
    /**
     * Implemented in native code; AEAdColonyVideoAd calls it with "Ad_Lottery" after a video that
     * was not skipped.
     */
    public static native void onVideoAdClosed(String strAdPlacementID);
}
