/*
 * Holds the loading and loaded flags that AdmobNativeAdView reads to decide whether to request an
 * ad and whether one is ready. startLoadAd begins each cycle, the load and failure callbacks end
 * it, and opening the ad uses it up.
 */
package com.norvolio.ads.admob;

import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdListener;

public class AdmobNativeAdListener extends AdListener{ 
	private String mStrAdID;    
	private boolean mIsAdLoadSuccess = false;
	private boolean mIsAdLoading     = false;
	private static String TAG = AdmobNativeAdListener.class.getName();
	
	public AdmobNativeAdListener(String strAdId){
		mStrAdID  = strAdId;
	}

	public void startLoadAd(){
		mIsAdLoadSuccess = false;
		mIsAdLoading     = true;
	}
	
	public boolean isAdLoadSuccess(){
		return mIsAdLoadSuccess;
	}

	public boolean isAdLoading(){
		return mIsAdLoading;
	}
	
	@Override 
	public void onAdClosed() { 
		super.onAdClosed(); 
	} 

	@Override 
	public void onAdFailedToLoad(int errorCode) { 
		super.onAdFailedToLoad(errorCode); 
		// startLoadAd already cleared the success flag, so a failure leaves both flags false and
		// the next loadAd may retry.
		mIsAdLoading = false;
		LogUtil.d(TAG, "---------- onAdFailedToLoad ----------------- "+ errorCode );
	}

	@Override 
	public void onAdLeftApplication() { 
		super.onAdLeftApplication(); 
	} 

	@Override 
	public void onAdLoaded() { 
		super.onAdLoaded(); 
		mIsAdLoadSuccess = true;
		mIsAdLoading     = false;
		LogUtil.d(TAG, "---------- onAdLoaded -----------------");
	} 

	@Override 
	public void onAdOpened() { 
		super.onAdOpened(); 
		LogUtil.d(TAG, "---------- onAdOpened -----------------");
		// Clearing success after the ad opens lets the view's next loadAd request a fresh ad.
		mIsAdLoadSuccess = false;
	} 

}
