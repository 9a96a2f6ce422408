/*
 * Drives the Google Play billing helper through product queries, purchases, verification by the
 * Lua side, delivery, consumption and the error paths. Calls into Lua are checked through luaArg
 * and luaCount, billing activities are answered with answer, and idle lets posted work run before
 * each check. buy sets IabHelper.sPlayerPays before purchasing; IabHelper.sOwned is read as the
 * set of purchases not yet consumed.
 */
package com.norvolio.pay;

import android.app.Activity;

import com.bubblmoana.omg.R;
import com.facebook.appevents.AppEventsLogger;
import com.norvolio.AppTestCase;

import java.nio.file.Files;
import java.util.Collections;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.IabHelper;
import org.cocos2dx.util.IabResult;
import org.cocos2dx.util.SkuDetails;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GPlayPayTest extends AppTestCase {

    /** Buys the sku on a paying store and returns the order JSON that went to verification. */
    private JSONObject buy(String sku, String pld) throws Exception {
        IabHelper.sPlayerPays = true;
        GPlayPayHelper.purchaseProduct(sku, pld);
        // Answering the Play billing activity with RESULT_OK and no data is what completes the
        // purchase started above.
        answer("com.android.vending.billing.PURCHASE", Activity.RESULT_OK, null);
        String verify = luaArg("GPlayPayHelper.nativeVerifyOrder");
        // The verify argument is the order JSON followed by ", " and one more value; cutting at
        // the last ", " keeps the JSON whole even if it holds ", " itself, e.g. "{...}, x" gives
        // "{...}".
        return new JSONObject(verify.substring(0, verify.lastIndexOf(", ")));
    }

    @Test
    public void productQueryAnswersSkuDetailsAndVerifiesOwnedPurchases() throws Exception {
        GPlayPayHelper.addProductDemand("com.omgmona_8");
        GPlayPayHelper.requestProduct();
        idle();
        JSONArray skus = new JSONArray(luaArg("onIAPQuerySuccessWithAndroid"));
        assertEquals(8, skus.length());
        assertEquals("com.omgmona_8", skus.getJSONObject(7).getString("productId"));

        // An empty list must still reach Lua, as the text [] rather than no call at all.
        GPlayPayHelper.getInstance().updateGameStoreData(activity, Collections.<SkuDetails>emptyList());
        idle();
        assertEquals("[]", luaArg("onIAPQuerySuccessWithAndroid"));

        String orderId = buy("com.omgmona_1", "0000000001").getString("orderId");
        GPlayPayHelper.queryPurchase();
        idle();
        // queryPurchase finds the bought, still unconsumed order and sends it to verification
        // again, so the count of verify calls goes from 1 after buy to 2.
        assertEquals(2, luaCount("GPlayPayHelper.nativeVerifyOrder("));
        assertTrue(luaArg("GPlayPayHelper.nativeVerifyOrder").contains(orderId));
    }

    @Test
    public void unpaidPurchaseFails() {
        // Without the sPlayerPays flag that buy sets, the same OK answer is expected to fail: Lua
        // gets an empty failure call and nothing is verified.
        GPlayPayHelper.purchaseProduct("com.omgmona_2");
        answer("com.android.vending.billing.PURCHASE", Activity.RESULT_OK, null);
        assertEquals("", luaArg("onIAPPurchaseFailureWithAndroid"));
        assertNull(luaArg("GPlayPayHelper.nativeVerifyOrder"));
        assertEquals("Fail", AppEventsLogger.sEvents.get(AppEventsLogger.sEvents.size() - 1).second.getString("Purchase_Result"));
        assertEquals("com.omgmona_2", AppEventsLogger.sEvents.get(AppEventsLogger.sEvents.size() - 1).second.getString("Product_Name"));
    }

    @Test
    public void paidPurchaseIsDeliveredOnceConsumedAndRemembered() throws Exception {
        JSONObject order = buy("com.omgmona_3", "1234567890");
        String orderId = order.getString("orderId");
        assertEquals("1234567890", order.getString("developerPayload"));

        // A valid verdict delivers product, payload and order to Lua and consumes the purchase,
        // which empties sOwned.
        GPlayPayHelper.onOrderValid(orderId);
        idle();
        JSONObject delivered = new JSONObject(luaArg("onIAPPurchaseSuccessWithAndroid"));
        assertEquals("com.omgmona_3", delivered.getString("pid"));
        assertEquals("1234567890", delivered.getString("pld"));
        assertEquals(orderId, delivered.getJSONObject("order").getString("orderId"));
        assertTrue("consumed", IabHelper.sOwned.isEmpty());

        // A repeat verdict for an order already delivered must not deliver again, so the success
        // count stays at 1.
        GPlayPayHelper.onOrderRepeat(orderId);
        idle();
        assertEquals(1, luaCount("onIAPPurchaseSuccessWithAndroid("));

        // after a restart, a new order joins both sets in the preferences file, not only in memory
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
        String orderId2 = buy("com.omgmona_1", "1234567891").getString("orderId");
        GPlayPayHelper.onOrderValid(orderId2);
        idle();
        String file = new String(Files.readAllBytes(activity.getSharedPreferencesPath("DeliveredOrderList").toPath()), "UTF-8");
        // Each id must appear twice, once per set, and the first order surviving the restart shows
        // it was written to the file; split with limit -1 keeps trailing empties, so "a X b X"
        // gives 3 pieces, i.e. 2 matches.
        assertEquals(file, 2, file.split(orderId, -1).length - 1);
        assertEquals(file, 2, file.split(orderId2, -1).length - 1);
    }

    @Test
    public void invalidOrderIsConsumedWithoutDelivery() throws Exception {
        String orderId = buy("com.omgmona_4", "0000000002").getString("orderId");
        GPlayPayHelper.onOrderInValid(orderId);
        idle();
        assertNull(luaArg("onIAPPurchaseSuccessWithAndroid"));
        assertTrue(IabHelper.sOwned.isEmpty());
        assertEquals("Error", AppEventsLogger.sEvents.get(AppEventsLogger.sEvents.size() - 1).second.getString("Verify_Result"));
    }

    @Test
    public void messagesAndBillingNotSetUp() {
        GPlayPayHelper.doExceptionHandingOnVerifyOrder("GPA.9");
        idle();
        assertEquals(activity.getString(R.string.google_play_exception), ShadowToast.getTextOfLatestToast());

        GPlayPayHelper.showAddDiamondMsg("50");
        idle();
        assertEquals(activity.getString(R.string.tips_get_gems, "50"), latestDialogMessage());

        GPlayPayDelegate.getInstance().onSetupGPlayPayFailed(new IabResult(3, "Billing unavailable"));
        // Clearing toasts makes sure the check below sees the purchase's own toast, not the one
        // left by the verify exception above.
        ShadowToast.reset();
        GPlayPayHelper.purchaseProduct("com.omgmona_5");
        idle();
        assertEquals(activity.getString(R.string.google_play_exception), ShadowToast.getTextOfLatestToast());
        assertEquals("", luaArg("onIAPPurchaseFailureWithAndroid"));

        assertTrue(GPlayPayHelper.randomPld().matches("[0-9]{10}"));
    }
}
