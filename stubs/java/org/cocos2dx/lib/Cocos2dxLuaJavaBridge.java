/*
 * Stand-in for the Cocos2d-x Lua VM behind Cocos2dxLuaJavaBridge (the game's Lua scripts are not
 * here): it records, in order, every global function and function id called with its string, and
 * every call of the game's native side (handed in by the Robolectric shadows), keeps the retain
 * count of each Lua function, and logs each call.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "LuaVM";

    /** Each call received, as "name(argument)", in order. */
    public static final List<String> sCalls = new ArrayList<String>();
    /** Retain count of each Lua function id. */
    public static final Map<Integer, Integer> sRetainCounts = new HashMap<Integer, Integer>();

    public static void record(String strCall) {
        Log.i(TAG, strCall);
        sCalls.add(strCall);
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        record("function " + luaFunctionId + "(" + value + ")");
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        record(luaFunctionName + "(" + value + ")");
        return 0;
    }

    public static int retainLuaFunction(int luaFunctionId) {
        return changeRetainCount(luaFunctionId, 1);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return changeRetainCount(luaFunctionId, -1);
    }

    private static int changeRetainCount(int luaFunctionId, int delta) {
        Integer count = sRetainCounts.get(luaFunctionId);
        int newCount = (count == null ? 0 : count) + delta;
        sRetainCounts.put(luaFunctionId, newCount);
        Log.i(TAG, "function " + luaFunctionId + " retain count " + newCount);
        return newCount;
    }
}
