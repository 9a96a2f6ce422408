/*
 * Robolectric shadow standing in for the game's native (C++) side of AdColonyAdsHelper: each call is handed,
 * with its arguments, to the Lua VM stand-in's record.
 */
package org.cocos2dx.shadows;

import com.norvolio.ads.adcolony.AdColonyAdsHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdColonyAdsHelper.class)
public class ShadowAdColonyAdsHelper {
    @Implementation
    protected static void onVideoAdClosed(String value) {
        Cocos2dxLuaJavaBridge.record("AdColonyAdsHelper.onVideoAdClosed(" + value + ")");
    }
}
