/*
 * Inert video-ad type: isAdLoaded always returns false, while showAd and loadAd do nothing.
 */
package com.norvolio.ads.adcolony;

public class AdColonyVideoAd 
{
    private static String TAG = AdColonyVideoAd.class.getName();
    
    private boolean m_bIsLoading = false;
    
    public boolean isAdLoaded() 
    {    	
        return false;
    }
    
    public void showAd() 
    { 

    } 
    
    public void loadAd() 
    {

    }
}
