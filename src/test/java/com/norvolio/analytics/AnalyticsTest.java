/*
 * Checks the analytics wrappers against the event lists that AppTestCase clears before each test.
 * FBAnalytics fills page and scene parameters from values that earlier calls stored. FLRAnalytics
 * logs sessions, events and product prices. KCVAnalytics sends typed tracker events and takes the
 * install referrer. lastEvent and lastFlurry read the newest entry, so each assertion must follow
 * the call it checks.
 */
package com.norvolio.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.kochava.android.tracker.EventParameters;
import com.kochava.android.tracker.EventType;
import com.kochava.android.tracker.Feature;
import com.kochava.android.tracker.ReferralCapture;
import com.norvolio.AppTestCase;
import com.norvolio.analytics.facebook.FBAnalytics;
import com.norvolio.analytics.flurry.FLRAnalytics;
import com.norvolio.analytics.kochava.KCVAnalytics;
import com.norvolio.analytics.kochava.KVCInstallReferrerReceiver;

import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AnalyticsTest extends AppTestCase {

    private static Pair<String, Bundle> lastEvent() {
        return AppEventsLogger.sEvents.get(AppEventsLogger.sEvents.size() - 1);
    }

    private static Pair<String, Map<String, String>> lastFlurry() {
        return FlurryAgent.sRecords.get(FlurryAgent.sRecords.size() - 1);
    }

    @Test
    public void facebookEventsCarryTheStoredPageAndScene() {
        FBAnalytics analytics = FBAnalytics.getInstance();
        analytics.onInitCheckout("com.omgmona_1");
        // Before any purchase page has been entered, the scene parameter is NoScene; before any
        // login button click, the login page is NoPage.
        assertEquals("NoScene", lastEvent().second.getString("Purchase_Scene"));
        analytics.onFacebookLoginSuccess();
        assertEquals("NoPage", lastEvent().second.getString("FBLogin_Page"));

        // An empty sub-reason is left out of the bundle rather than stored as an empty value.
        analytics.enterPurchasePageWithReason("Shop", "NoGem", "");
        assertEquals("ae_purchase_page_enter", lastEvent().first);
        assertEquals("NoGem", lastEvent().second.getString("Reason_Name"));
        assertFalse(lastEvent().second.containsKey("Sub_Reason_Name"));
        analytics.enterPurchasePageWithReason("Shop", "NoGem", "Level5");
        assertEquals("Level5", lastEvent().second.getString("Sub_Reason_Name"));

        analytics.onPageEnterWithReason("Map", "Back");
        assertEquals("ae_page_enter", lastEvent().first);
        assertEquals("Back", lastEvent().second.getString("Reason_Name"));

        // The page passed to enterPurchasePageWithReason earlier becomes this checkout's
        // Purchase_Scene.
        analytics.onInitCheckout("com.omgmona_3");
        assertEquals("fb_mobile_initiated_checkout", lastEvent().first);
        assertEquals("Shop", lastEvent().second.getString("Purchase_Scene"));
    }

    @Test
    public void flurryRecordsSessionsEventsAndPrices() {
        // The second record made during launch carries the configured api key in its parameter
        // map.
        assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.sRecords.get(1).second.get("apiKey"));
        FLRAnalytics.onLevelSuccess("12");
        assertEquals("Event_Level_Complete", lastFlurry().first);
        assertEquals("12", lastFlurry().second.get("level"));
        // With no user set, events carry userId Default.
        assertEquals("Default", lastFlurry().second.get("userId"));
        FLRAnalytics.onFacebookBind();
        // With no current Facebook token, the bind event's contentId is empty.
        assertEquals("", lastFlurry().second.get("contentId"));
        FLRAnalytics.onRateSuccess();
        assertEquals("Event_Rate", lastFlurry().first);

        // Known product ids map to their price, and the price name appends Dollar; unknown ids
        // give 0.01 and an empty name.
        assertEquals(4.99f, FLRAnalytics.getPriceWithProductID("com.omgmona_3"), 0f);
        assertEquals(0.01f, FLRAnalytics.getPriceWithProductID("com.unknown"), 0f);
        assertEquals("4.99Dollar", FLRAnalytics.getPriceWithProductName("com.omgmona_3"));
        assertEquals("", FLRAnalytics.getPriceWithProductName("com.unknown"));

        // Stopping the activity reaches FLRAnalytics.onStop, which records the end of the session.
        controller.pause().stop();
        assertEquals("onEndSession", lastFlurry().first);
    }

    @Test
    public void kochavaSendsThroughTheTrackerAndTakesTheReferrer() {
        // Feature.sEvents starts empty in each test, so these three sends sit at indices 0, 1 and
        // 2.
        KCVAnalytics.onPurchaseSuccess("com.omgmona_4", "GPA.1111-2222-3333", "9.99", "USD");
        KCVAnalytics.onRateSuccess();
        KCVAnalytics.onLevelSuccess("7");
        EventParameters purchase = Feature.sEvents.get(0);
        assertEquals(EventType.Purchase, purchase.mEventType);
        assertEquals("9.99", purchase.mFields.get("price"));
        assertEquals("USD", purchase.mFields.get("currency"));
        assertEquals("GPA.1111-2222-3333", purchase.mFields.get("order_id"));
        assertEquals(EventType.Rating, Feature.sEvents.get(1).mEventType);
        assertEquals("7", Feature.sEvents.get(2).mFields.get("level"));
        // KCVAnalytics uses the same 0.01 price for an unknown product.
        assertEquals(0.01f, KCVAnalytics.getPriceWithProductID("com.unknown"), 0f);

        // The referrer extra of the Play install-referrer broadcast reaches ReferralCapture
        // unchanged.
        new KVCInstallReferrerReceiver().onReceive(activity,
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=facebook"));
        assertEquals("utm_source=facebook", ReferralCapture.sReferrers.get(0));
    }
}
