/*
 * Records whether one lottery placement's ad has loaded and been shown. On close it tells
 * AdmobAdsHelper through onVideoAdClosed, posting that call to the Cocos2d-x GL thread. The load
 * callbacks route into the CommonAdListener methods, and reset clears both flags before the
 * listener is reused.
 */
package com.norvolio.ads.admob;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.google.android.gms.ads.AdListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobLotteryAdListener extends AdListener implements CommonAdListener {
    private static String TAG = AdmobLotteryAdListener.class.getName();
    private String  mStrAdsPlacementID;
    private boolean m_bAdLoaded = false;
    private boolean m_bAdShowed = false;

    public AdmobLotteryAdListener(String strAdsPlacementID){
        mStrAdsPlacementID = strAdsPlacementID;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdmobAdsHelper.onVideoAdClosed( mStrAdsPlacementID );
            }
        });

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        LogUtil.e(TAG , "onAdFailedToLoad errorCode " + errorCode);
        super.onAdFailedToLoad(errorCode);
        // A failure only logs and leaves m_bAdLoaded as it was, because onLoadFailed changes no
        // state.
        this.onLoadFailed();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.onLoadSuccess();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Opening sets m_bAdShowed while m_bAdLoaded stays true, and both stay set until reset is
        // called.
        m_bAdShowed = true;
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadSuccess() {
        m_bAdLoaded = true;
    }

    public boolean isAdLoaded(){
        return m_bAdLoaded;
    }

    public boolean isAdShowed(){
        return m_bAdShowed;
    }

    public void reset(){
        m_bAdLoaded = false;
        m_bAdShowed = false;
    }
}
