/*
 * Wraps the SDK banner AdView in a full-size RelativeLayout that pins it to the bottom centre, and
 * tracks its progress in m_adState. The view is its own SDK AdListener and, by default, its own
 * CommonAdListener. loadAd moves to LOADING and starts a request, onAdLoaded or onError record the
 * result, and onLoadSuccess or onLoadFailed forward it to the native helper callbacks on the GL
 * thread. Showing and hiding change only the inner AdView's visibility; the outer layout stays
 * attached.
 */
package com.norvolio.ads.facebook;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import org.cocos2dx.lua.AppActivity;

public class FacebookBannerAdView extends RelativeLayout implements AdListener, CommonAdListener {

    private static String TAG = FacebookBannerAdView.class.getName();

    private AdView mBannerAdView;

    private FacebookAdState m_adState = FacebookAdState.FACEBOOK_AD_INIT;

    private CommonAdListener m_listener = null;

    public FacebookBannerAdView(Context context, String placementId, AdSize adSize) {
        super(context);

        //view layout params
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The outer layout matches its parent, so the bottom-aligned rule below places the banner
        // at the bottom of the content view.
        this.setLayoutParams(params);

        //facebook ad view
        mBannerAdView = new AdView(context, placementId, adSize);
        mBannerAdView.setAdListener(this);

        // Defaulting the listener to this routes results to this class's own onLoadSuccess and
        // onLoadFailed. setCommonAdListener can replace it, and null silences them.
        setCommonAdListener(this);

        LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(mBannerAdView, adParams);

        m_adState = FacebookAdState.FACEBOOK_AD_INIT;
    }

    public void setCommonAdListener(CommonAdListener listener){
        m_listener = listener;
    }

    public void loadAd(){
        // A new request is made only from these states. While LOADING the call does nothing, so
        // loads never overlap.
        if (m_adState == FacebookAdState.FACEBOOK_AD_INIT
                || m_adState == FacebookAdState.FACEBOOK_AD_LOAD_FAIL
                || m_adState == FacebookAdState.FACEBOOK_AD_RELOADING
                || m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS
                    || m_adState == FacebookAdState.FACEBOOK_AD_SHOWED){
            m_adState = FacebookAdState.FACEBOOK_AD_LOADING;
            mBannerAdView.loadAd();
        }

        if (m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS){
            if ( m_listener != null )
                m_listener.onLoadSuccess();
        }
    }

    public void showBannerView(){
        mBannerAdView.setVisibility(View.VISIBLE);
        // Example: after a load finished while hidden, the state is LOAD_SUCCESS, so this marks
        // SHOWED. Called again from SHOWED, the else branch runs loadAd and requests a new banner.
        if ( m_adState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS ){
            m_adState = FacebookAdState.FACEBOOK_AD_SHOWED;
            this.requestLayout();
        }
        else{
            loadAd();
        }
    }

    public void hideBannerView(){
        mBannerAdView.setVisibility(View.GONE);
    }

    public void onActivityResume(AppActivity activity) {}
    public void onActivityPause(AppActivity activity) {}

    public void onActivityDestroy(AppActivity activity) {
        mBannerAdView.destroy();
    }

    public void onAdClicked(Ad ad) {}

    public void onAdLoaded(Ad ad) {
        m_adState = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;
        // The listener is notified before the SHOWED check, so a visible banner ends in SHOWED and
        // a hidden one stays at LOAD_SUCCESS.
        if (m_listener != null)
            m_listener.onLoadSuccess();
        // This checks the inner AdView's visibility, the one that hideBannerView hides.
        if ( mBannerAdView.getVisibility() == View.VISIBLE)
            m_adState = FacebookAdState.FACEBOOK_AD_SHOWED;
    }

    public void onError(Ad ad, AdError error) {
        LogUtil.e(TAG, "Ad load faile code = " + error.getErrorCode() + " " + error.getErrorMessage());
        // Listeners hear of a failure only while a load is in flight. The state set below runs
        // after the listener, so it replaces the LOAD_FAIL that onLoadFailed writes.
        if ( m_adState == FacebookAdState.FACEBOOK_AD_LOADING
            && m_listener != null){
            m_listener.onLoadFailed();
        }
        // Error code 1000 sets RELOADING, from which the next loadAd loads again.
        if (error.getErrorCode() == 1000)
            m_adState = FacebookAdState.FACEBOOK_AD_RELOADING;
        else
            m_adState = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
    }

    public void onLoadFailed(){
        m_adState = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
        // runOnGLThread makes the native callback run on the engine's GL thread rather than the
        // calling thread.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FacebookAdsHelper.onFacebookBannerAdLoadFail();
            }
        });
    }

    public void onLoadSuccess(){
        AppActivity.getInstance().runOnGLThread(new Runnable(){
            public void run(){
                FacebookAdsHelper.onFacebookBannerAdLoadSuccess();
            }
        });
    }

    public void onLoggingImpression(Ad ad) {
        LogUtil.d(TAG, "onLoggingImpression");
    }
}
