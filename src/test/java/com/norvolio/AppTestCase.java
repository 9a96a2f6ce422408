package com.norvolio;

import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.ShareApi;
import com.flurry.android.FlurryAgent;
import com.jirbo.adcolony.AdColony;
import com.kochava.android.tracker.Feature;
import com.kochava.android.tracker.ReferralCapture;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.IabHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from AppActivity launched as the app launches it, with the stand-ins' records
 * cleared, and ends with the activity destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launchApp() {
        // These records are static and outlive a test. Clearing them before launch keeps the
        // previous test's calls out of this test's startup calls.
        Cocos2dxLuaJavaBridge.sCalls.clear();
        Cocos2dxLuaJavaBridge.sRetainCounts.clear();
        AppEventsLogger.sEvents.clear();
        FlurryAgent.sRecords.clear();
        Feature.sEvents.clear();
        ReferralCapture.sReferrers.clear();
        ShareApi.sShares.clear();
        IabHelper.sOwned.clear();
        // Defaults for every test: purchases are not paid, videos are watched to the end, there is
        // no deferred link and no Facebook login.
        IabHelper.sPlayerPays = false;
        AdColony.sPlayerSkips = false;
        AppLinkData.sDeferredTargetUri = null;
        AccessToken.setCurrentAccessToken(null);
        // setup() takes the activity through create, start and resume, as a launch does.
        controller = Robolectric.buildActivity(AppActivity.class, launchIntent()).setup();
        activity = controller.get();
        // Runs the work that startup queued on the main looper, so tests see its results.
        idle();
    }

    /**
     * Subclasses override this to launch with an intent of their own.
     */
    protected Intent launchIntent() {
        return null;
    }

    @After
    public void closeApp() {
        // Skipped when a test has already destroyed the activity.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> lua() {
        return Cocos2dxLuaJavaBridge.sCalls;
    }

    /** How many calls starting so the Lua VM received. */
    protected static int luaCount(String prefix) {
        int count = 0;
        for (String call : lua()) {
            // Matches on the prefix, so pass "name(" to keep longer names out: "f(" does not match
            // "f2(x)".
            count += call.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    /** The argument of the last call of that name the Lua VM received, or null. */
    protected static String luaArg(String name) {
        // Searched from the end, so the latest call wins.
        for (int i = lua().size() - 1; i >= 0; i--) {
            String call = lua().get(i);
            if (call.startsWith(name + "(")) {
                // Strips "name(" and the closing ")": "f(abc)" gives "abc", and "f()" gives "".
                return call.substring(name.length() + 1, call.length() - 1);
            }
        }
        return null;
    }

    /** The message of the dialog shown last. */
    protected static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Answers the screen the app started for a result, as that screen would. */
    protected void answer(String action, int resultCode, Intent data) {
        // Matched against the intent the app started for a result, so the action must be the one
        // the app used.
        shadowOf(activity).receiveResult(new Intent(action), resultCode, data);
        idle();
    }
}
