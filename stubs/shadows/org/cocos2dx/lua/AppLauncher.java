/*
 * The program's start under Robolectric, standing in for a device: launches ApplicationGA and
 * AppActivity with the stand-ins (create, start, resume, then pause, stop, destroy) and prints
 * what the Lua VM stand-in received. The README's start command runs it.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().stop().destroy();
        System.out.println("Lua VM received: " + Cocos2dxLuaJavaBridge.sCalls);
    }
}
