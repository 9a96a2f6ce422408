/*
 * Robolectric shadow standing in for the game's native (C++) side of FacebookShareDelegate: each call is handed,
 * with its arguments, to the Lua VM stand-in's record.
 */
package org.cocos2dx.shadows;

import com.norvolio.facebook.FacebookShareDelegate;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FacebookShareDelegate.class)
public class ShadowFacebookShareDelegate {
    @Implementation
    protected static void onShareCancel(String value) {
        Cocos2dxLuaJavaBridge.record("FacebookShareDelegate.onShareCancel(" + value + ")");
    }

    @Implementation
    protected static void onShareError(String value) {
        Cocos2dxLuaJavaBridge.record("FacebookShareDelegate.onShareError(" + value + ")");
    }

    @Implementation
    protected static void onShareSuccess(String value) {
        Cocos2dxLuaJavaBridge.record("FacebookShareDelegate.onShareSuccess(" + value + ")");
    }
}
