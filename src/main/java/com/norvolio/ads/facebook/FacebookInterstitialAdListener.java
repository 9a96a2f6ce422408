/*
 * Implements the SDK's InterstitialAdListener by logging each event and nothing more. It changes
 * no state and calls no other code, whereas FacebookInterstitialAdView handles the same events
 * itself.
 */
package com.norvolio.ads.facebook;

import com.norvolio.util.LogUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialAdListener implements InterstitialAdListener  {
    private static String TAG = FacebookInterstitialAdListener.class.getName();

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        LogUtil.d(TAG, "onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        LogUtil.d(TAG, "onInterstitialDismissed");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Errors are logged with the SDK's code and message only; no retry or callback follows.
        LogUtil.e(TAG, "Facebook Interstitial ad load faile code = " + error.getErrorCode() + " " + error.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        LogUtil.d(TAG, "onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LogUtil.d(TAG, "onAdLoaded");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        LogUtil.d(TAG, "onLoggingImpression");
    }


}
