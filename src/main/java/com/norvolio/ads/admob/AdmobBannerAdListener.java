/*
 * Relays AdMob banner load results to native code, tagging each with the placement label given at
 * construction. Success and failure are reposted from the SDK callback onto the Cocos2d-x GL
 * thread via runOnGLThread before the native method is called. Close and open events only call the
 * base class.
 */
package com.norvolio.ads.admob;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobBannerAdListener extends AdListener implements CommonAdListener 
{
	private static String TAG = AdmobBannerAdListener.class.getName();
	
    private String mStrAdsPlacementID;
    
    public AdmobBannerAdListener(String strAdsPlacementID) 
	{
        mStrAdsPlacementID = strAdsPlacementID;
    }
	
	@Override
	public void onAdClosed() 
	{
		super.onAdClosed();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) 
	{	
		// The error code is only logged; native code receives just the placement label.
		LogUtil.e(TAG, "onAdFailedToLoad errorCode " + errorCode);
		super.onAdFailedToLoad(errorCode);
		onLoadFailed();
	}
	
	@Override
	public void onAdLoaded() 
	{
		super.onAdLoaded();
	    onLoadSuccess();
	}
	
	@Override
	public void onAdOpened() 
	{
		super.onAdOpened();
	}

	@Override
	public void onLoadFailed() 
	{
		((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				AdmobAdsHelper.onAdmobBannerAdLoadFail(mStrAdsPlacementID);
			}
		});
	}

	@Override
	public void onLoadSuccess() 
	{
		((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				AdmobAdsHelper.onAdmobBannerAdLoadSuccess(mStrAdsPlacementID);
			}
		});
	}
}
