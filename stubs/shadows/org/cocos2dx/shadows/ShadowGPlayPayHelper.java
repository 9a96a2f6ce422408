/*
 * Robolectric shadow standing in for the game's native (C++) side of GPlayPayHelper: each call is handed,
 * with its arguments, to the Lua VM stand-in's record.
 */
package org.cocos2dx.shadows;

import com.norvolio.pay.GPlayPayHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPlayPayHelper.class)
public class ShadowGPlayPayHelper {
    @Implementation
    protected static void nativeVerifyOrder(String first, String second) {
        Cocos2dxLuaJavaBridge.record("GPlayPayHelper.nativeVerifyOrder(" + first + ", " + second + ")");
    }
}
