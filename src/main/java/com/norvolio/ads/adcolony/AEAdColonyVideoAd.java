/*
 * Wraps one AdColony SDK video ad for the configured zone and lets callers check readiness, show
 * it, and swap in a new instance after it has been shown. Each instance gets a listener that logs
 * start and finish. When the video was not skipped, the listener reports the close to native code
 * under the placement label "Ad_Lottery". The constructor builds the wrapped ad, so it is non-null
 * from then on.
 */
package com.norvolio.ads.adcolony;

import com.norvolio.util.LogUtil;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;

public class AEAdColonyVideoAd 
{
    private static String TAG = AEAdColonyVideoAd.class.getName();
    
    private com.jirbo.adcolony.AdColonyVideoAd ad = null;
    private boolean m_bIsLoading = false;
    
    public AEAdColonyVideoAd()
    {
        ad = new com.jirbo.adcolony.AdColonyVideoAd(AdColonyAdsConstants.ZONE_ID);
        ad.withListener(new AdColonyAdListener() 
        {
            @Override
            public void onAdColonyAdStarted(AdColonyAd adColonyAd) 
            {
            	LogUtil.d(TAG, "onAdColonyAdStarted");
            }
            @Override
            public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) 
            {
            	LogUtil.d(TAG, "onAdColonyAdAttemptFinished");
             	// A skipped video sends nothing to native code.
             	if (!adColonyAd.skipped()) 
            	{
            		AdColonyAdsHelper.onVideoAdClosed("Ad_Lottery");
            	}
            }
        });
    }
    
    public boolean isAdLoaded() 
    {
        // Returns true only when an ad exists and the SDK reports it ready; the log line runs only
        // on that path.
        if (ad != null && ad.isReady())
        {
        	LogUtil.d(TAG, "isAdLoaded " + ad.isReady());
            return true;
        }
        
        return false;
    }
    
    public void showAd() 
    { 
        if(ad != null)
        {
            ad.show();
        }
    } 
    
    /**
     * Does not start any request itself; if the current ad has not been shown yet, the call leaves
     * it untouched.
     */
    public void loadAd() 
    {
    	// Create a fresh ad once the current one has been shown
    	if(ad == null || ad.shown())
    	{
    		ad = new com.jirbo.adcolony.AdColonyVideoAd(AdColonyAdsConstants.ZONE_ID);
            ad.withListener(new AdColonyAdListener() 
            {
                @Override
                public void onAdColonyAdStarted(AdColonyAd adColonyAd) 
                {
                	LogUtil.d(TAG, "onAdColonyAdStarted");
                }
                @Override
                public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) 
                {
                	LogUtil.d(TAG, "onAdColonyAdAttemptFinished");
                	if (!adColonyAd.skipped()) 
                	{
                		AdColonyAdsHelper.onVideoAdClosed("Ad_Lottery");
                	}
                }
            });
    	}
    }
}
