/*
 * Reports game events to Flurry and maps product IDs to prices. onCreate builds the agent with
 * logging enabled, and onStart and onStop open and close a session around the event calls. Each
 * event method sends a string map under a fixed event name. Three parallel arrays, read at the
 * same index, back the two price lookups.
 */
package com.norvolio.analytics.flurry;

import android.content.Context;
import android.content.Intent;

import com.norvolio.util.CommonUtil;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;

public class FLRAnalytics {
    private static final String APP_KEY = "YOUR_FLURRY_API_KEY";
    private static final String TAG = FLRAnalytics.class.getName();

    /**
     * allSkus, allPrice and allProduct must keep the same length and order, because index i in
     * each describes the same product.
     */
    private static String[] allSkus = {"com.omgmona_1", "com.omgmona_2", "com.omgmona_3", "com.omgmona_4", "com.omgmona_5", "com.omgmona_6", "com.omgmona_7"};
    private static float[] allPrice = {0.99F, 1.99F, 4.99F, 9.99F, 19.99F, 49.99F, 99.99F};
    private static String[] allProduct = {"0.99Dollar", "1.99Dollar", "4.99Dollar", "9.99Dollar", "19.99Dollar", "49.99Dollar", "99.99Dollar"};


    public static void onCreate(AppActivity mAct) {
        new FlurryAgent.Builder().withLogEnabled(true).build(mAct, APP_KEY);
    }

    /**
     * Pair each onStart with an onStop for the same context, so every session that is opened also
     * gets closed.
     */
    public static void onStart(Context mContext) {
        FlurryAgent.onStartSession(mContext, APP_KEY);
    }

    public static void onStop(Context mContext) {
        FlurryAgent.onEndSession(mContext);
    }

    public static void onFacebookBind() {
        Map<String, String> articleParams = new HashMap<String, String>();

        // Values are read from CommonUtil at call time. The event carries the user ID plus the
        // Facebook ID and name.
        articleParams.put("userId", CommonUtil.getUserID());
        articleParams.put("contentId", CommonUtil.getFacebookID());
        articleParams.put("userName", CommonUtil.getFacebookName());

        FlurryAgent.logEvent("Event_Facebook_Bind", articleParams);
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        HashMap<String, String> params = new HashMap<String, String>();

        // Hands the billing result code and the returned intent to Flurry, together with an empty
        // parameter map.
        FlurryAgent.logPayment(resultCode, data, params);
    }

    public static void onPurchaseSuccess(String strOrderType, String strOrderID, String mTotalPrice, String mTotalValue) {
    }

    public static void onRateSuccess() {
        Map<String, String> articleParams = new HashMap<String, String>();

        articleParams.put("userId", CommonUtil.getUserID());
        FlurryAgent.logEvent("Event_Rate", articleParams);
    }

    public static void onLevelSuccess(String strLevel) {
        Map<String, String> articleParams = new HashMap<String, String>();

        articleParams.put("userId", CommonUtil.getUserID());
        articleParams.put("level", strLevel);

        FlurryAgent.logEvent("Event_Level_Complete", articleParams);
    }

    /**
     * Linear search over allSkus: "com.omgmona_3" matches index 2 and returns 4.99. An unknown or
     * null ID returns 0.01.
     */
    public static float getPriceWithProductID(String strProductID) {
        float price = 0.01f;
        for (int i = 0; i < allSkus.length; ++i) {
            String sku = allSkus[i];
            if (sku.equals(strProductID)) {
                price = allPrice[i];
                break;
            }
        }
        return price;
    }

    /**
     * Same search as getPriceWithProductID, but returns the label from allProduct. For example,
     * "com.omgmona_3" gives "4.99Dollar", and an unmatched ID gives an empty string.
     */
    public static String getPriceWithProductName(String strProductID) {
        String price = "";
        for (int i = 0; i < allSkus.length; ++i) {
            String sku = allSkus[i];
            if (sku.equals(strProductID)) {
                price = allProduct[i];
                break;
            }
        }
        return price;
    }

}
