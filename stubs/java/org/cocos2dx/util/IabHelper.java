/*
 * Stand-in for Google Play in-app billing (the Play Store is not rebuilt here). Setup succeeds; a
 * query answers the details of the skus asked and the purchases the store holds; a purchase starts
 * the store's screen for a result, and the answer that comes back through handleActivityResult is
 * unpaid unless a test's own call set sPlayerPays, then a new order for that sku and payload;
 * consume takes an owned purchase away. Answers come later, on the main looper.
 */
package org.cocos2dx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /** The purchases the store holds for this player, kept across helpers as the store keeps them. */
    public static final List<Purchase> sOwned = new ArrayList<Purchase>();
    /** Whether the player pays on the store's screen: false unless a test sets it. */
    public static boolean sPlayerPays = false;
    private static int sOrderCount = 0;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone = false;
    private int mRequestCode;
    private String mPurchasingSku;
    private String mPayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * The public key is ignored, though the sample helper keeps it to verify each purchase's
     * signature.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    /**
     * Unlike the sample helper, which binds to the Play billing service and can report failure,
     * setup here always succeeds.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mMainHandler.post(new Runnable() {
            public void run() {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Billing ready"));
            }
        });
    }

    public void dispose() {
        mSetupDone = false;
        mPurchaseListener = null;
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        requireReady("queryInventory");
        mMainHandler.post(new Runnable() {
            public void run() {
                Inventory inv = new Inventory();
                for (int i = 0; querySkuDetails && i < moreSkus.size(); i++) {
                    inv.mSkuDetails.add(new SkuDetails("{\"productId\":" + JSONObject.quote(moreSkus.get(i))
                            + ",\"type\":\"inapp\"}"));
                }
                inv.mPurchases.addAll(sOwned);
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Skus and owned purchases listed"), inv);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        requireReady("launchPurchaseFlow");
        mRequestCode = requestCode;
        mPurchasingSku = sku;
        mPayload = extraData;
        mPurchaseListener = listener;
        // The sample helper starts the store's buy intent with startIntentSenderForResult, while
        // here a plain intent goes to startActivityForResult.
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", sku).putExtra("type", itemType), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // The data intent is never read, where the sample helper takes the order and signature
        // from it and checks them; a RESULT_OK without sPlayerPays still answers as a cancel.
        if (resultCode == Activity.RESULT_OK && sPlayerPays) {
            Purchase purchase = newOrder();
            sOwned.add(purchase);
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Left the store screen unpaid"), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        requireReady("consume");
        mMainHandler.post(new Runnable() {
            public void run() {
                IabResult result = sOwned.remove(purchase)
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Consumed " + purchase.getSku())
                        : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    private void requireReady(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("Billing is not ready for " + operation);
        }
    }

    private Purchase newOrder() {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", String.format("GPA.%04d", ++sOrderCount));
            json.put("packageName", mContext.getPackageName());
            json.put("productId", mPurchasingSku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("developerPayload", mPayload);
            String strJson = json.toString();
            // The signature is a Base64 SHA-256 hash of the order JSON, not a store RSA signature.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(strJson.getBytes("UTF-8"));
            return new Purchase(strJson, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
