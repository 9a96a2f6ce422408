/*
 * Robolectric shadow standing in for the game's native (C++) side of AdmobAdsHelper: each call is handed,
 * with its arguments, to the Lua VM stand-in's record.
 */
package org.cocos2dx.shadows;

import com.norvolio.ads.admob.AdmobAdsHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdmobAdsHelper.class)
public class ShadowAdmobAdsHelper {
    @Implementation
    protected static void onAdmobBannerAdLoadSuccess(String value) {
        Cocos2dxLuaJavaBridge.record("AdmobAdsHelper.onAdmobBannerAdLoadSuccess(" + value + ")");
    }

    @Implementation
    protected static void onAdmobBannerAdLoadFail(String value) {
        Cocos2dxLuaJavaBridge.record("AdmobAdsHelper.onAdmobBannerAdLoadFail(" + value + ")");
    }

    @Implementation
    protected static void onAdmobInterstitialAdLoadFail(String value) {
        Cocos2dxLuaJavaBridge.record("AdmobAdsHelper.onAdmobInterstitialAdLoadFail(" + value + ")");
    }

    @Implementation
    protected static void onAdmobInterstitialAdClosed(String value) {
        Cocos2dxLuaJavaBridge.record("AdmobAdsHelper.onAdmobInterstitialAdClosed(" + value + ")");
    }

    @Implementation
    protected static void onVideoAdClosed(String value) {
        Cocos2dxLuaJavaBridge.record("AdmobAdsHelper.onVideoAdClosed(" + value + ")");
    }
}
