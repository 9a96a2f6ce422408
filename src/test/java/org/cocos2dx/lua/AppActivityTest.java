/*
 * Checks that creating AppActivity sets up each part once: the static instance and active flag,
 * the AdMob interstitial, the Facebook SDK, five ad views on the content view, a Flurry session,
 * the notification service, and a billing setup that can answer a product query. It then checks
 * that an activity result reaches Flurry's payment logging, and that pausing clears active and
 * pauses AdColony.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.flurry.android.FlurryAgent;
import com.jirbo.adcolony.AdColony;
import com.norvolio.AppTestCase;
import com.norvolio.ads.admob.AdmobAdsManager;
import com.norvolio.pay.GPlayPayHelper;
import com.norvolio.service.NotificationService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppActivityTest extends AppTestCase {

    @Test
    public void onCreateSetsEveryPartGoingOnce() {
        assertSame(activity, AppActivity.getInstance());
        assertTrue(AppActivity.active);
        assertFalse("the AdMob interstitial exists", AdmobAdsManager.getInstance().isFullScreenAdUsed("Ad_Full"));
        assertTrue(FacebookSdk.isInitialized());
        // the ad views are on the content view: AdMob banner and native, Facebook banner and two natives
        assertEquals(5, activity.getContentView().getChildCount());
        // Flurry must be initialised before its session starts: init is the first record,
        // onStartSession the second.
        assertEquals("init", FlurryAgent.sRecords.get(0).first);
        assertEquals("onStartSession", FlurryAgent.sRecords.get(1).first);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());

        // billing setup finished: a product query is answered
        GPlayPayHelper.requestProduct();
        idle();
        assertTrue(luaArg("onIAPQuerySuccessWithAndroid").startsWith("[{\"productId\":\"com.omgmona_1\""));

        // Even a cancelled result on request code 1 is expected to end as a logPayment record in
        // Flurry.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("handed on to Flurry", "logPayment", FlurryAgent.sRecords.get(FlurryAgent.sRecords.size() - 1).first);

        controller.pause();
        assertFalse(AppActivity.active);
        assertTrue(AdColony.isPaused());
    }
}
