/*
 * Tracks the load state of one interstitial placement as an AdMob listener and reports load
 * failures and closings to AdmobAdsHelper. A caller marks each load with onAdStartToLoad, and the
 * SDK callbacks then move the flags to loaded, failed or used. Reports are posted with
 * runOnGLThread, so the helper runs on the Cocos2d-x GL thread, not the callback's thread.
 */
package com.norvolio.ads.admob;

import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobInterstitialAdListener extends AdListener{
	private String 	mStrAdsPlacementID;
	private static String TAG = AdmobInterstitialAdListener.class.getName();
	private boolean mIsLoadSuccess;
	private boolean mIsLoading;
	private boolean mHasBeenUsed;
	
	public AdmobInterstitialAdListener(String strAdsPlacementID){
		mStrAdsPlacementID   = strAdsPlacementID;
		mIsLoadSuccess 		 = false;
		mIsLoading 	   		 = false;
		mHasBeenUsed	     = false;
	}
	
	public boolean isAdLoading(){
		return mIsLoading;
	}
	
	public boolean isAdLoadSuccess(){
		return mIsLoadSuccess;
	}

	public boolean isAdUsed(){
		return mHasBeenUsed;
	}
	
	/**
	 * Resets all three flags so a used listener can be loaded again; call it before each load
	 * request, or isAdLoading stays false while the load runs.
	 */
	public void onAdStartToLoad(){
		mIsLoading 	     = true;
		mIsLoadSuccess   = false;
		mHasBeenUsed     = false;
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		
		LogUtil.d(TAG, "Load Admob Interstitial Ad Success id : " + mStrAdsPlacementID );
		mIsLoadSuccess = true;
		mIsLoading	   = false;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		LogUtil.i(TAG, "Load Admob Interstitial Ad Fail id : " + mStrAdsPlacementID +" Error : " + errorCode);
		mIsLoading      = false;
		mIsLoadSuccess  = false;
		((Cocos2dxActivity)Cocos2dxActivity.getContext() ).runOnGLThread( new Runnable() {
			@Override 
			public void run() {
				AdmobAdsHelper.onAdmobInterstitialAdLoadFail( mStrAdsPlacementID );
			}
		});
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// Closing marks the ad used and no longer loaded, because a shown interstitial must be
		// loaded again before another show.
		mHasBeenUsed    = true;
		mIsLoadSuccess  = false;
		mIsLoading		= false;
		((Cocos2dxActivity)Cocos2dxActivity.getContext() ).runOnGLThread( new Runnable() {
			@Override 
			public void run() {
				AdmobAdsHelper.onAdmobInterstitialAdClosed( mStrAdsPlacementID );
			}
		});
	}
}
