/*
 * Declares creation and purchase-success hooks; both bodies are empty, so calls do nothing.
 */
package com.norvolio.analytics.appsflyer;

import android.app.Activity;

public class AFAnalytics
{
    public static void onCreate(Activity pAct)
    {
    }
    public static void onPurchaseSuccess(String strOrderType, String strOrderID, String mTotalPrice, String mTotalValue) {

    }
}
