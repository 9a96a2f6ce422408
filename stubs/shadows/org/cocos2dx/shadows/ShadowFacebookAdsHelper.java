/*
 * Robolectric shadow standing in for the game's native (C++) side of FacebookAdsHelper: each call is handed,
 * with its arguments, to the Lua VM stand-in's record.
 */
package org.cocos2dx.shadows;

import com.norvolio.ads.facebook.FacebookAdsHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FacebookAdsHelper.class)
public class ShadowFacebookAdsHelper {
    @Implementation
    protected static void onFacebookInterstitialAdLoadFail() {
        Cocos2dxLuaJavaBridge.record("FacebookAdsHelper.onFacebookInterstitialAdLoadFail()");
    }

    @Implementation
    protected static void onFacebookInterstitialAdClosed() {
        Cocos2dxLuaJavaBridge.record("FacebookAdsHelper.onFacebookInterstitialAdClosed()");
    }

    @Implementation
    protected static void onFacebookBannerAdLoadSuccess() {
        Cocos2dxLuaJavaBridge.record("FacebookAdsHelper.onFacebookBannerAdLoadSuccess()");
    }

    @Implementation
    protected static void onFacebookBannerAdLoadFail() {
        Cocos2dxLuaJavaBridge.record("FacebookAdsHelper.onFacebookBannerAdLoadFail()");
    }
}
