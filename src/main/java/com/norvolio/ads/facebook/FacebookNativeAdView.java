/*
 * Shows a Facebook native ad inside this LinearLayout, using a layout inflated once in the
 * constructor and filled with one ad at a time. In single-ad mode, startNewAd creates and loads a
 * NativeAd, and onAdLoaded or onError records the result in mAdState. showAdView then positions
 * the view, fades it in and calls setAdInView, which copies the ad's text and images into the
 * layout and marks the ad SHOWED so the next startNewAd is accepted. In manager mode, a
 * NativeAdsManager loads ads in the background, its callbacks set mManagerState and
 * m_nNativeAdCount, and getNextAd hands out ads and starts reloading when they run out.
 */
package com.norvolio.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvolio.ads.CommonAdListener;
import com.norvolio.util.LogUtil;
import com.bubblmoana.omg.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.EnumSet;

import org.cocos2dx.lua.AppActivity;

/**
 * Serves as the listener for single NativeAd loads and for the ads manager; the CommonAdListener
 * callbacks are left empty.
 */
public class FacebookNativeAdView extends LinearLayout implements AdListener, CommonAdListener, NativeAdsManager.Listener {

    private static String TAG = FacebookNativeAdView.class.getName();

    private Context 			m_context = null;
    /**
     * Inflated ad layout; setAdInView finds its child widgets by id and registers it with the ad
     * for clicks.
     */
    private LinearLayout mAdView = null;
    private int mX 				 = 0;
    private int mWidth 			 = 0;
    private int mHeight			 = 0;
    private String m_sPlacementId = "";
    private NativeAd mNativeAd	 = null;
    /**
     * Life cycle is INIT, then LOADING in startNewAd, then LOAD_SUCCESS or LOAD_FAIL from the
     * callbacks, then SHOWED in setAdInView; getNextAd also sets LOAD_SUCCESS when the manager
     * hands out an ad.
     */
    private FacebookAdState mAdState = FacebookAdState.FACEBOOK_AD_INIT;
    private NativeAdsManager mNativeAdsManager = null;
    /**
     * Manager progress; getNextAd only takes an ad when this is ManagerLoadSuccess and the count
     * is positive.
     */
    private NativeManagerState mManagerState = NativeManagerState.ManagerIsLoading;
    private int m_nNativeAdCount = 0;
    /**
     * Chooses between the manager path and the single-ad path in the constructor, isNativeAdLoaded
     * and showAdView; it starts false.
     */
    private boolean m_bUseManager = false;

    private View mTmpAdView;
    private AdChoicesView mAdChoicesView;

    public FacebookNativeAdView(Context context, String sPlacementId) {
        super(context);
        m_context = context;
        m_sPlacementId = sPlacementId;

        // Full width and wrapped height apply only until showAdView replaces them with FrameLayout
        // params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);

        if (mAdView == null) {
            // Inflating with attachToRoot false returns the layout root, which is then added to
            // this view explicitly.
            mAdView = (LinearLayout)LayoutInflater.from(AppActivity.getInstance())
                    .inflate(R.layout.native_ad_layout, this, false);
            addView(mAdView);
        }

        if (m_bUseManager) {
            LogUtil.d(TAG, "use ad manager");
            // The manager is asked for one ad per load.
            mNativeAdsManager = new NativeAdsManager(context, sPlacementId, 1);
            mNativeAdsManager.setListener(this);
            mNativeAdsManager.loadAds();
            m_nNativeAdCount = 0;
            mManagerState = NativeManagerState.ManagerIsLoading;
        } else {
            LogUtil.d(TAG, "not use ad manager");
        }
    }

    /**
     * In manager mode a not-ready answer also posts getNextAd to the UI thread, so a failed or
     * emptied manager begins reloading before the next check.
     */
    public boolean isNativeAdLoaded() {
        boolean bRet = false;
        if (m_bUseManager) {
            if (mManagerState == NativeManagerState.ManagerLoadSuccess) {
                bRet = true;
            }
            if (!bRet) {
                AppActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getNextAd();
                    }
                });
            }
        } else {

            if ( mAdState == FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS) {
                bRet = true;
            }
        }

        return bRet;
    }

    public void startNewAd(boolean bCacheAll) {
        LogUtil.d(TAG, "startNewAd");
        // A new load is refused while one is in progress or a loaded ad has not yet been shown, so
        // an unshown ad is not replaced.
        if (mAdState != FacebookAdState.FACEBOOK_AD_INIT &&
                mAdState != FacebookAdState.FACEBOOK_AD_LOAD_FAIL &&
                mAdState != FacebookAdState.FACEBOOK_AD_SHOWED) {
            LogUtil.d(TAG, "startNewAd failed, native ad states is " + mAdState.toString());
        } else {

            mNativeAd = new NativeAd(m_context, m_sPlacementId);
            mNativeAd.setAdListener(this);

            // The first load, or any load with bCacheAll, caches both icon and image; for example,
            // a reload after SHOWED with bCacheAll false caches only the icon.
            if (mAdState == FacebookAdState.FACEBOOK_AD_INIT || bCacheAll) {
                EnumSet<NativeAd.MediaCacheFlag> cacheFlags = EnumSet.of(NativeAd.MediaCacheFlag.ICON, NativeAd.MediaCacheFlag.IMAGE);
                mNativeAd.loadAd(cacheFlags);
            } else {
                EnumSet<NativeAd.MediaCacheFlag> cacheFlags = EnumSet.of(NativeAd.MediaCacheFlag.ICON);
                mNativeAd.loadAd(cacheFlags);
            }

            mAdState = FacebookAdState.FACEBOOK_AD_LOADING;
        }
    }

    private enum NativeManagerState {
        ManagerIsLoading,
        ManagerLoadSuccess,
        ManagerLoadFailed,
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onAdsLoaded() {
        LogUtil.d(TAG, "ad manager load success.");
        mManagerState = NativeManagerState.ManagerLoadSuccess;
        // The count limits how many times getNextAd draws from the manager before it reloads.
        m_nNativeAdCount = mNativeAdsManager.getUniqueNativeAdCount();
    }

    @Override
    public void onAdError(AdError adError) {
        LogUtil.d(TAG, "Ad manager load error: " + adError.getErrorMessage());
        mManagerState = NativeManagerState.ManagerLoadFailed;
    }

    public void showAdView(int x, int y, int w, int h, int sw, int sh) {
        LogUtil.d(TAG, "showAdView");
        LogUtil.d(TAG, "x = " + x);
        LogUtil.d(TAG, "y = " + y);
        LogUtil.d(TAG, "w = " + w);
        LogUtil.d(TAG, "h = " + h);
        LogUtil.d(TAG, "sw = " + sw);
        LogUtil.d(TAG, "sh = " + sh);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        // Converts a y measured from the bottom into a top margin: with sh 1920, y 100 and h 300,
        // the top margin is 1520.
        int nY = sh - y - h;
        LogUtil.d(TAG, "top = " + nY);
        params.setMargins(x, nY, 0, 0);
        this.setLayoutParams(params);

        mX = x;
        mWidth = w;
        mHeight = h;

        // A 10 ms fade from transparent to opaque.
        fadeAnimation(0.0f, 1.0f, 10);

        if (m_bUseManager) {
            showNextAd();
        } else {
            setAdInView();
        }

        LogUtil.d(TAG, "showAd end");
    }
    /**
     * Copies the view's current layout params, so the view must already have them, then sets left
     * x, top y, right width+x and bottom height+y before wrapping them as LinearLayout params.
     */
    public static void setLayout(View view, int x, int y){
        ViewGroup.MarginLayoutParams margin= new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, y, margin.width + x, margin.height + y);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns null while the manager is loading or when it has failed or has no ads left, and in
     * the last two cases starts a reload.
     */
    public NativeAd getNextAd() {
        NativeAd nativeAd = null;

        if (mManagerState == NativeManagerState.ManagerIsLoading) {
            LogUtil.d(TAG, "ads manager is reloading. wait a minute to show");
        } else if (mManagerState == NativeManagerState.ManagerLoadFailed || m_nNativeAdCount <= 0) {
            LogUtil.d(TAG, "ads load failed, manager is reloading.");
            mNativeAdsManager.loadAds();
            mManagerState = NativeManagerState.ManagerIsLoading;
        } else {
            nativeAd = mNativeAdsManager.nextNativeAd();
            // The count drops on every draw, even when the manager returns null.
            m_nNativeAdCount--;
            if (nativeAd == null) {
                LogUtil.d(TAG, "ads used up, manager is reloading.");
                mNativeAdsManager.loadAds();
            } else {
                LogUtil.d(TAG, "get ad from manager");
                mAdState = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;
                // Taking the last counted ad starts a reload at once, so the next request does not
                // find the manager empty.
                if (m_nNativeAdCount == 0) {
                    mNativeAdsManager.loadAds();
                    mManagerState = NativeManagerState.ManagerIsLoading;
                    LogUtil.d(TAG, "ads in manager is used up, reload start.....");
                }
            }
        }
        return nativeAd;
    }

    public void showNextAd() {
        // Nothing is rendered when no ad is available; the layout keeps what it showed before.
        mNativeAd = getNextAd();
        if (mNativeAd != null) {
            mNativeAd.registerViewForInteraction(mAdView);
            setAdInView();
        }
    }

    public void hideAdView() {
        LogUtil.d(TAG, "hideAdView");
        fadeAnimation(1.0f, 0.0f, 10);
    }

    @Override
    public void onAdClicked(Ad ad) {
        LogUtil.d(TAG, "NativeAd was clicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LogUtil.d(TAG, "NativeAd load succeed");

        // startNewAd makes a new NativeAd each time, so a callback for an older ad must not mark
        // the current one as loaded.
        if (ad != mNativeAd) {
            LogUtil.d(TAG, "NativeAd load succeed, current ad is not same");
        } else {
            mAdState = FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LogUtil.d(TAG, "NativeAd load error, code:" + adError.getErrorCode() + ", msg:" + adError.getErrorMessage());

        // Any error sets LOAD_FAIL without checking which ad failed, which lets startNewAd try
        // again.
        mAdState = FacebookAdState.FACEBOOK_AD_LOAD_FAIL;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        LogUtil.d(TAG, "onLoggingImpression");
    }

    public void setAdInView() {
        // Only a loaded ad is rendered; setting SHOWED first is what allows the next startNewAd to
        // begin a load.
        if (FacebookAdState.FACEBOOK_AD_LOAD_SUCCESS == mAdState) {
            mAdState = FacebookAdState.FACEBOOK_AD_SHOWED;
            LogUtil.d(TAG, "setAdInView states set to showed");

            // These ids come from the inflated layout and are looked up again on every render.
            ImageView nativeAdIcon = mAdView.findViewById(R.id.native_ad_icon);
            LinearLayout nativeTopBar = mAdView.findViewById(R.id.ad_choices_container);
            TextView nativeAdTitle = mAdView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = mAdView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = mAdView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = mAdView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = mAdView.findViewById(R.id.native_ad_call_to_action);

            CharSequence chseqAdSocialContext = mNativeAd.getAdSocialContext();
            CharSequence chseqAdCallToAction = mNativeAd.getAdCallToAction();
            CharSequence chseqAdTitle = mNativeAd.getAdTitle();
            CharSequence chseqAdBody = mNativeAd.getAdBody();
            LogUtil.d(TAG, "chseqAdSocialContext = " + chseqAdSocialContext.toString());
            LogUtil.d(TAG, "chseqAdCallToAction  = " + chseqAdCallToAction.toString());
            LogUtil.d(TAG, "chseqAdTitle \t\t   = " + chseqAdTitle.toString());
            LogUtil.d(TAG, "chseqAdBody \t\t   = " + chseqAdBody.toString());

            // Text fields are overwritten on each render, so the previous ad's text never stays
            // behind.
            nativeAdSocialContext.setText(chseqAdSocialContext);
            nativeAdCallToAction.setText(chseqAdCallToAction);
            nativeAdTitle.setText(chseqAdTitle);
            nativeAdBody.setText(chseqAdBody);

             /* Render Ad Icon */
            NativeAd.Image adIcon = mNativeAd.getAdIcon();
            // The icon is fetched and set on the ImageView by the SDK helper.
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
            LogUtil.d(TAG, "adIcon Url = " + adIcon.getUrl());
           /* Render Cover Image */
            NativeAd.Image adCoverImage = mNativeAd.getAdCoverImage();
            LogUtil.d(TAG, "adCoverImage Url = " + adCoverImage.getUrl());
            // The media view takes the cover image from the ad itself; the cover is only read here
            // for logging.
            nativeAdMedia.setNativeAd(mNativeAd);

            // Add the AdChoices icon
            nativeTopBar.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(m_context, mNativeAd, true);
            nativeTopBar.addView(adChoicesView);

           /* Register the ad view to listen for clicks. */
            mNativeAd.registerViewForInteraction(mAdView);
        } else {
            LogUtil.d(TAG, "setAdInView states is not success");
        }
    }

    /**
     * Alpha runs from nStart to nEnd over the given milliseconds; the listener callbacks do
     * nothing.
     */
    public void fadeAnimation(float nStart, float nEnd, int millisecond) {
        AlphaAnimation fade = new AlphaAnimation(nStart, nEnd);
        fade.setDuration(millisecond);
        fade.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(fade);
    }

    /**
     * Slides the view horizontally from nStart to nEnd, with the vertical offset fixed at 0, after
     * a delay of nStartOffset ms; overshoot uses fTension when enabled.
     */
    public void slideview(float nStart, float nEnd, int time, int nStartOffset, boolean enableOverShoot, float fTension)
    {
        TranslateAnimation animation = new TranslateAnimation(nStart, nEnd, 0, 0);
        if (enableOverShoot) {
            animation.setInterpolator(new OvershootInterpolator(fTension));
        }

        animation.setDuration(time);// animation duration
        animation.setStartOffset(nStartOffset);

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


        this.startAnimation(animation);
    }
}
