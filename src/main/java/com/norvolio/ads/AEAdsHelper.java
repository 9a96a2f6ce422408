/*
 * Exposes static entry points for SDK setup, the install channel, banner ads and interstitial ads,
 * all with empty bodies, so every call has no effect.
 */
package com.norvolio.ads;

import android.app.Activity;

public class AEAdsHelper 
{
	public static void initSDK(Activity activity) {}

	public static void setAppInstallChannel(String strChannel) {}

    /*
     * Banner Ads
     */
    public static void showBannerAd(String strPlacementID)
    { }
    
    public static void hideBannerAd(String strPlacementID)
    { 
    }
    
    
    /*
     * Interstitial Ads
     */
    public static void loadInterstitialAd(String strPlacementID)
    { }
    
    /**
     * Always returns false, so no interstitial ever reports as loaded.
     */
    public static boolean isInterstitialAdLoaded(String strPlacementID)
    {
        return false;
    }

    public static void showInterstitialAd(String strPlacementID)
    { }
}
