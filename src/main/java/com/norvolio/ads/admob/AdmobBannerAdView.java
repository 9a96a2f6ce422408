/*
 * Full-screen RelativeLayout hosting one AdMob banner AdView pinned to the bottom centre. It loads
 * ads, toggles the banner's visibility, reports its pixel height and forwards resume, pause and
 * destroy to the AdView.
 */
package com.norvolio.ads.admob;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lua.AppActivity;

public class AdmobBannerAdView extends RelativeLayout 
{
	private static String TAG = AdmobBannerAdView.class.getName();
	
    private AdView mBannerAdView;
    
    private int mBannerHeight;
    
    public AdmobBannerAdView(Context context, String adUnitId) 
    {
    	super(context);

        // The wrapper fills its parent so the bottom and centre rules below place the banner
        // against the whole screen.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    this.setLayoutParams(params);
	    mBannerAdView = new AdView(context);
	    mBannerAdView.setAdSize(AdSize.BANNER);
	    mBannerAdView.setAdUnitId(adUnitId);
	    // Computed once from the standard banner size for this context's display density, whether
	    // or not an ad ever loads.
	    mBannerHeight = AdSize.BANNER.getHeightInPixels(context);
	    
	    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    
        addView(mBannerAdView, layoutParams);
    }
    
    public void loadAd()
    {
    	mBannerAdView.loadAd(new AdRequest.Builder().build());
    }
    
    public boolean isAdShow()
    {
    	return mBannerAdView.getVisibility() == View.VISIBLE;
    }
    
    public int getBannerHeight()
    {
    	return mBannerHeight;
    }
    
    public void showAdView() 
    {
    	LogUtil.d(TAG, "showAdView");
    	mBannerAdView.setVisibility(View.VISIBLE);
	    // Relayout is requested after leaving GONE, since the banner took no space while hidden.
	    requestLayout();
    }
    
    public void setAdListener(AdmobBannerAdListener adListener)
    {
    	mBannerAdView.setAdListener(adListener);
    }
    
    public void hideAdView() 
    {
    	// GONE rather than INVISIBLE, so the hidden banner takes no layout space and isAdShow
    	// returns false.
    	mBannerAdView.setVisibility(View.GONE);
    }
    
    public void onActivityResume(AppActivity activity) 
    {
    	mBannerAdView.resume();
    }
    
    public void onActivityPause(AppActivity activity) 
    {
    	mBannerAdView.pause();
    }
    
    public void onActivityDestroy(AppActivity activity) 
    {
    	mBannerAdView.destroy();
    }
}
