/*
 * Wraps a native express ad view that is added, hidden, to the activity's content view. The caller
 * then sizes, loads, places and shows it using pixel values. Load state lives in the attached
 * AdmobNativeAdListener, so setAdListener must come before loadAd, and until then isAdLoaded
 * reports false. show positions the view by margins and fades it in, while hide only makes it gone
 * and keeps the loaded ad.
 */
package com.norvolio.ads.admob;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.norvolio.util.LogUtil;
import com.norvolio.util.ViewUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import org.cocos2dx.lua.AppActivity;

public class AdmobNativeAdView {
	private NativeExpressAdView mNativeExpressAdView;
	private AdmobNativeAdListener mAdListener = null;
	private static String TAG             = AdmobNativeAdView.class.getName();
	
	private Point mTopLeftPos    = null;
	/**
	 * The 250 default matches the height floor in setAdSize; until setAdSize runs, mHeightPix
	 * holds 250 pixels, which show uses as the least space the ad needs.
	 */
	private int   mHeightDp      = 250;
	private int   mHeightPix     = 250;
 	
	public AdmobNativeAdView(Context context, ViewGroup contentView){ 
		
	}

	public AdmobNativeAdView(Context context, String strAdUnitID){
		mNativeExpressAdView = new NativeExpressAdView(context);
		mNativeExpressAdView.setAdUnitId(strAdUnitID); 
		// Match-parent only until show replaces these with wrap-content params positioned by
		// margins.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams( 
				ViewGroup.LayoutParams.MATCH_PARENT,  
				ViewGroup.LayoutParams.MATCH_PARENT);
		mNativeExpressAdView.setLayoutParams(layoutParams);
		mNativeExpressAdView.setVisibility(View.GONE);
		((AppActivity)context).getContentView().addView(mNativeExpressAdView);
	} 

	public void setAdListener(AdmobNativeAdListener listener){
		mAdListener = listener;
		mNativeExpressAdView.setAdListener(listener);
	}
	
	public void loadAd(){
		// A request is made only when no load is running and no loaded ad is waiting, so repeated
		// calls do not restart a load; the listener is marked loading before the request goes out.
		if(!mAdListener.isAdLoading() && !mAdListener.isAdLoadSuccess() ){
			LogUtil.d(TAG, "----------------- Loading Native Ad");
			mAdListener.startLoadAd();
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adRequestBuilder.addTestDevice("BAC7588C2D44E9A6D970497076E33534");
			mNativeExpressAdView.loadAd(adRequestBuilder.build());
		}
	}
	
	public boolean isAdLoaded(){
		if(mAdListener != null){
			LogUtil.i(TAG, "---- " + mAdListener.isAdLoading() + " " + mAdListener.isAdLoadSuccess() );
			// A load in progress counts as not loaded; otherwise the listener's success flag
			// decides, and that flag is false after a failure or once the ad has opened.
			if( mAdListener.isAdLoading() )
				return false;
			else 
				return mAdListener.isAdLoadSuccess();
		}
		else 
			return false;
	}
	
	
	/**
	 *  Sizes the ad from pixel dimensions, at least 300x250 dp.
	 *  Only applied while no position has been set.
	 */	
	public void setAdSize(int nWidth,int nHeight,int nScreenWidth,int nScreenHeight){
		if( mTopLeftPos == null){
			LogUtil.d(TAG, String.format("Native Ad Size Set : %s, %s, %s, %s",nWidth,nHeight,nScreenWidth,nScreenHeight));
		
			int nWidthDp     = ViewUtil.convertPixToDp(nWidth);
			mHeightDp 	 = ViewUtil.convertPixToDp(nHeight);
		    LogUtil.d(TAG, String.format("Native Ad Size Set : %s, %s, ",nWidthDp,mHeightDp));
		    
		    // For example, if the conversion gives 150 by 200 dp, the clamps raise it to 300 by
		    // 250 dp.
		    if(mHeightDp < 250)
		    	mHeightDp = 250;
		    if(nWidthDp < 300)
		    	nWidthDp  = 300;
		    
		    // The clamped height is converted back to pixels so show can keep the whole ad on
		    // screen.
		    mHeightPix = ViewUtil.convertDpToPix(mHeightDp);
			mNativeExpressAdView.setAdSize(new AdSize( nWidthDp,mHeightDp ));
		}
	} 
	
	/**
	 * nPosY is measured from the bottom of the screen, and the top margin is worked out from it.
	 */
	public void show(int nPosX,int nPosY,int nWidth,int nHeight){
	    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
	        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

	    // For example, with a screen 1920 high, nPosY 100 and nHeight 400, the top is 1420 and the
	    // space below it is 500 pixels.
	    int nTop = ( ViewUtil.getScreenHeight() - nPosY - nHeight );
	    int nAdHeight = ( ViewUtil.getScreenHeight() - nTop );
	    // If the space below the requested top is shorter than the ad, the top moves up so the ad
	    // ends at the screen bottom; with mHeightPix 750 in that 1920 example, 500 is too short
	    // and the top becomes 1170.
	    if(nAdHeight < mHeightPix)
	    	nTop = ViewUtil.getScreenHeight() - mHeightPix;
	    adParams.setMargins(nPosX,nTop, 0, 0);
 
	    mNativeExpressAdView.setLayoutParams(adParams);
	    mNativeExpressAdView.setVisibility(View.VISIBLE);
	    
	    // Fades the view from transparent to opaque over 10 milliseconds.
	    fadeAnimation(0	,1,10);
	}

	public void hide(){
		mNativeExpressAdView.setVisibility(View.GONE);
	}
	
	//------------- Animation Related -----------
	public void fadeAnimation(float fromAlpha,float toAlpha,int millisecond){ 
		AlphaAnimation animation   = new AlphaAnimation(fromAlpha,toAlpha); 
		animation.setDuration(millisecond); 
		animation.setAnimationListener(new Animation.AnimationListener() { 
			@Override 
			public void onAnimationStart(Animation animation) { 
			}
			
			@Override 
			public void onAnimationRepeat(Animation animation) {       
			}
 
			@Override 
			public void onAnimationEnd(Animation animation) {
			}
		});
		mNativeExpressAdView.startAnimation(animation); 
	}
	
	
}
