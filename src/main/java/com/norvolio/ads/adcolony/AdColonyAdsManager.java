/*
 * Owns the single AdColony video ad used by the app, configures the SDK when the activity is
 * created and forwards resume and pause to it. onActivityCreate must run before any query, load or
 * show, since those dereference the video ad it creates. Load and show requests are posted to the
 * UI thread of the Cocos2d-x activity and return at once, while the loaded check runs on the
 * caller's thread.
 */
package com.norvolio.ads.adcolony;

import com.norvolio.util.LogUtil;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class AdColonyAdsManager 
{
	private static String TAG = AdColonyAdsManager.class.getName();
	
    private static AdColonyAdsManager sInstance = null;
    private com.jirbo.adcolony.AdColonyVideoAd ad = null;
    private AEAdColonyVideoAd videoAd = null;
    
    /**
     * Creates the instance lazily on first use and returns that same one afterwards.
     */
    public static AdColonyAdsManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new AdColonyAdsManager();
        }
        return sInstance;
    }
    
    private AdColonyAdsManager()
    {
    }
   
    public void onActivityCreate(AppActivity activity) 
    {
		// Configures the SDK with app version "1.0" and the single zone before the wrapped video
		// ad is built.
		AdColony.configure(activity, "1.0", AdColonyAdsConstants.APP_ID, AdColonyAdsConstants.ZONE_ID);
        videoAd = new AEAdColonyVideoAd();
        // Availability changes are only logged; readiness is read later through isAdLoaded.
        AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() 
        {
            @Override
            public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) 
            {
            	LogUtil.d(TAG, "onAdColonyAdAvailabilityChange " + available + zone_id);
            }
        });
    }
    
    public void onActivityResume(AppActivity activity) 
    {
    	AdColony.resume(activity);
    }
    
    public void onActivityPause(AppActivity activity) 
    {
    	AdColony.pause();
    }
    
    public boolean isVideoAdLoaded(String strAdPlacementID) 
	{
    	return videoAd.isAdLoaded();
    }
    
    public void loadVideoAd(String strAdPlacementID) 
    {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
            	videoAd.loadAd();
            }
        });
    }
    
    public void showVideoAds(String strAdPlacementID) 
	{
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
            	videoAd.showAd();
            }
        });
    }
}
