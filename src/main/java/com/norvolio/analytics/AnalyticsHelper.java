/*
 * Static bridge that forwards purchase and order-verification events to the FBAnalytics singleton.
 * It keeps the sku given to onInitCheckout so that the later success and failure calls can report
 * it.
 */
package com.norvolio.analytics;

import com.norvolio.analytics.facebook.FBAnalytics;

/**
 * The purchase flow's analytics calls; success and failure report the sku of the last checkout.
 */
public class AnalyticsHelper {
    /**
     * Holds only the latest checkout's sku, because each onInitCheckout overwrites it; a result
     * reported before any checkout sends the initial empty value.
     */
    private static String sCheckoutSku = "";

    public static void onInitCheckout(String strProductID) {
        sCheckoutSku = strProductID;
        FBAnalytics.getInstance().onInitCheckout(strProductID);
    }

    public static void onPurchaseSuccess() {
        FBAnalytics.getInstance().onPurchaseSuccess(sCheckoutSku);
    }

    public static void onPurchaseFailure() {
        FBAnalytics.getInstance().onPurchaseFailure(sCheckoutSku);
    }

    public static void onOrderVerifyValid() {
        FBAnalytics.getInstance().onOrderVerifyValid();
    }

    public static void onOrderVerifyRepeat() {
        FBAnalytics.getInstance().onOrderVerifyRepeat();
    }

    public static void onOrderVerifyError() {
        FBAnalytics.getInstance().onOrderVerifyError();
    }
}
