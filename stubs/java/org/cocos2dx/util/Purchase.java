/*
 * Stand-in for the Google Play billing sample's Purchase: an order read from the store's JSON,
 * with its signature.
 */
package org.cocos2dx.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String mOriginalJson;
    private final String mSignature;
    private final JSONObject mJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        mJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOrderId() {
        return mJson.optString("orderId");
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public String getDeveloperPayload() {
        return mJson.optString("developerPayload");
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "order " + mOriginalJson;
    }
}
