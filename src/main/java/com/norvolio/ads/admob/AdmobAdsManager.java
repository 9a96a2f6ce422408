/*
 * Singleton that owns one AdMob banner view, one interstitial, one native ad view and one video
 * ad, and drives them for AdmobAdsHelper. onActivityCreate builds all four and must run before
 * other calls, since the banner, native and video methods dereference the objects it creates.
 * Calls that touch the SDK or views are posted to the UI thread of the Cocos2d-x activity and
 * return at once; status queries run on the caller's thread. Interstitial state lives in its
 * AdmobInterstitialAdListener, which the status methods read back through getAdListener. Lifecycle
 * events reach only the banner view.
 */
package com.norvolio.ads.admob;

import android.os.Bundle;

import com.norvolio.util.LogUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class AdmobAdsManager
{
    private static String TAG = AdmobAdsManager.class.getName();
    
    /**
     * Created lazily by getInstance and never reset, so once made it stays for the rest of the
     * process.
     */
    private static AdmobAdsManager sInstance = null;
    /**
     * Made in onActivityCreate, like the native ad view and the video ad below.
     */
    private AdmobBannerAdView mBannerAdView = null;
    /**
     * Its listener must stay an AdmobInterstitialAdListener, because the interstitial status
     * methods cast getAdListener() to that type.
     */
    private InterstitialAd mInterstitialAd = null;
    /**
     * Native ad view for the daily bonus unit; it is created here but not added to any layout in
     * this class.
     */
    private AdmobNativeAdView mDailyBonusAdView = null;
    private AdmobVideoAd mVideoAd = null;
    
    /**
     * Ad unit IDs handed to the SDK objects built in onActivityCreate.
     */
    private static String BANNER_ID            = "YOUR_ADMOB_BANNER_AD_UNIT_ID";    
    private static String INTERSTITIAL_ID      = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";     
    private static String LOTTERY_AD_ID        = "YOUR_ADMOB_LOTTERY_AD_UNIT_ID";     
    private static String DAILY_AD_ID          = "YOUR_ADMOB_DAILY_AD_UNIT_ID";      
    private static String VIDEO_AD_ID          = "YOUR_ADMOB_VIDEO_AD_UNIT_ID";
    
    private boolean mIsInterstitialLoaded = false;
    
    public static AdmobAdsManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new AdmobAdsManager();
        }
        return sInstance;
    }
    
    private AdmobAdsManager()
    {
    }
   
    /**
     * The banner is added to the activity's content view and then hidden, so nothing shows until
     * showBannerAdView runs. The native listener is keyed by DAILY_AD_ID itself, while the banner
     * and interstitial listeners get the labels "Ad_Banner" and "Ad_Full".
     */
    public void onActivityCreate(final AppActivity activity) 
    {
    	mInterstitialAd = new InterstitialAd(activity);
    	mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
    	mInterstitialAd.setAdListener(new AdmobInterstitialAdListener("Ad_Full"));

    	mBannerAdView = new AdmobBannerAdView(activity, BANNER_ID);
    	mBannerAdView.setAdListener(new AdmobBannerAdListener("Ad_Banner"));
    	activity.getContentView().addView(mBannerAdView);
    	mBannerAdView.hideAdView();

    	mDailyBonusAdView = new AdmobNativeAdView(activity, DAILY_AD_ID);
    	mDailyBonusAdView.setAdListener(new AdmobNativeAdListener(DAILY_AD_ID));

    	mVideoAd = new AdmobVideoAd(activity, VIDEO_AD_ID);
    }
    
    public void onActivityResume(AppActivity activity) 
    {
    	mBannerAdView.onActivityResume(activity);
    }
    
    public void onActivityPause(AppActivity activity) 
    {
    	mBannerAdView.onActivityPause(activity);
    }
    
    public void onActivityDestroy(AppActivity activity)
    {
    	mBannerAdView.onActivityDestroy(activity);
    }
    
	public boolean isBannerAdShow(String strPlacementID) 
    {
    	return mBannerAdView.isAdShow();
    }
    
    public int getBannerHeight(String strPlacementID) 
    {
    	return mBannerAdView.getBannerHeight();
    }
    
    /**
     * Posted to the UI thread because it touches a view; the banner stays hidden after a
     * successful load until showBannerAdView runs.
     */
    public void loadBannerAd(String strPlacementID)
    {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        { 
            @Override
            public void run() 
            {
            	mBannerAdView.loadAd();
            }
        });
    }
    
    public void showBannerAdView(String strPlacementID)
    {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        { 
            @Override
            public void run() 
            {
            	mBannerAdView.showAdView();
            }
        });
    }
    
    public void hideBannerAdView(String strPlacementID)
    {        
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        { 
            @Override
            public void run() 
            {
            	mBannerAdView.hideAdView();
            }
        });
    }
    
    /**
     * Reads the loading flag kept by the interstitial listener; returns false before
     * onActivityCreate has created the interstitial.
     */
    public boolean isFullScreenAdLoading(String strPlacementID) 
	{ 
		if(mInterstitialAd != null)
		{ 
			return ((AdmobInterstitialAdListener)mInterstitialAd.getAdListener()).isAdLoading();
		}
		else 
			return false;
    }
    
    public boolean isFullScreenAdLoaded(String strPlacementID) 
	{ 
		if(mInterstitialAd != null)
			return ((AdmobInterstitialAdListener)mInterstitialAd.getAdListener()).isAdLoadSuccess();
		else 
			return false;
    }
    
    /**
     * Unlike the two checks above, a missing interstitial yields true here.
     */
    public boolean isFullScreenAdUsed(String strPlacementID) 
	{ 
		if(mInterstitialAd != null)
			return ((AdmobInterstitialAdListener)mInterstitialAd.getAdListener()).isAdUsed();
		else 
			return true;
    }
    
    /**
     * The loading check runs on the caller's thread before anything is posted; for example, a call
     * made while the listener still reports loading only logs and returns.
     */
    public void loadFullScreenAd(String strPlacementID) 
	{    	
    	if(this.isFullScreenAdLoading(strPlacementID))
    	{
			LogUtil.d(TAG, "-------------- aD IS lOADING -----------");
    		return;
    	}
    	LogUtil.d(TAG, "-------------- aD Start Load -----------");
    	
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                // Tells the listener a load has begun before the request is sent.
                try 
                {
                	((AdmobInterstitialAdListener)mInterstitialAd.getAdListener()).onAdStartToLoad();
                	
                	// One empty Bundle is attached as network extras for both the AdMob and the
                	// Facebook mediation adapters.
                	Bundle extras = new Bundle(); 
                	
                	mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).addNetworkExtrasBundle(FacebookAdapter.class, extras).build());
                }
                catch(Exception e)
                {
                	// Failures are logged and swallowed; the caller has already returned and
                	// receives no error.
                	LogUtil.e(TAG, "loadFullScreenAd", e);
                }
            }
        });
	}
    
    /**
     * Shows without checking load state; any exception from the SDK is logged and not rethrown.
     */
    public void showFullScreenAdView(String strPlacementID) 
	{ 
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                try 
                {
                	mInterstitialAd.show();
                }
                catch(Exception e)
                {
                	LogUtil.e(TAG, "showFullScreenAdView", e);
                }
            }
          });
    }
    
    /**
     * Reads the native view's state directly on the caller's thread.
     */
    public boolean isNativeAdLoaded(String strAdPlacementID) 
    {
		LogUtil.d(TAG, "isNativeAdLoaded  ");
    	return mDailyBonusAdView.isAdLoaded();
    }
    
    public void loadNativeAd(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "loadNativeAd");
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                try 
                {
                	mDailyBonusAdView.loadAd();
                }
                catch(Exception e)
                {
                	LogUtil.e(TAG, "The Video Ads is not available!", e);
                }
            }
          });
    }
    
    /**
     * Parameters are final so the posted Runnable can capture them; the view gets the ad size
     * together with the screen size.
     */
    public void setNativeAdSize(String strAdPlacementID, final int nWidth, final int nHeight, final int nScreenWidth, final int nScreenHeight) 
    {
    	LogUtil.d(TAG, "showNativeAd ------");
    	((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                try 
                {
                	mDailyBonusAdView.setAdSize(nWidth, nHeight, nScreenWidth, nScreenHeight);
                }
                catch(Exception e)
                {
                	LogUtil.e(TAG, "The Video Ads is not available!", e);
                }
            }
          });
    }
    
    /**
     * Position and size are passed to the view on the UI thread; exceptions are logged and
     * dropped.
     */
    public void showNativeAd(String strAdPlacementID, final int nPosX, final int nPosY, final int nWidth, final int nHeight) 
    {
    	LogUtil.d(TAG, "showNativeAd ------");
    	((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                try 
                {
                	mDailyBonusAdView.show(nPosX, nPosY, nWidth, nHeight);
                }
                catch(Exception e)
                {
                	LogUtil.e(TAG, "The Video Ads is not available!", e);
                }
            }
          });
    }
    
    public void hideNativeAd(String strAdPlacementID) 
    {
    	LogUtil.d(TAG, "hideNativeAd");
    	((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
                try 
                {
                	mDailyBonusAdView.hide();
                }
                catch(Exception e)
                {
                	LogUtil.e(TAG, "The Video Ads is not available!", e);
                }
            }
          });
    }
    
    /**
     * Returns false until onActivityCreate has made the video ad.
     */
    public boolean isVideoAdLoaded(String strAdPlacementID) 
	{
    	if(mVideoAd != null)
    		return mVideoAd.isLoaded();
    	else 
    		return false;
    }
    
    /**
     * Checks for the video ad before posting, so no Runnable is queued when it does not exist.
     */
    public void loadVideoAd(String strAdPlacementID) 
    {
    	if(mVideoAd != null)
    	{
	        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
	        {
	            @Override
	            public void run() 
	            {
	            	mVideoAd.loadAd();
	            }
	        });
    	}
    }
    
    /**
     * Here the null check runs inside the Runnable, on the UI thread, at the moment of showing.
     */
    public void showVideoAds(String strAdPlacementID) 
	{
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() 
        {
            @Override
            public void run() 
            {
            	if(mVideoAd != null)
            		mVideoAd.showAd();
            }
        });
    }
}
