/*
 * Stand-in for the Google Play billing sample's SkuDetails: one product's details as the store's
 * JSON.
 */
package org.cocos2dx.util;

public class SkuDetails {
    private final String mJson;

    /**
     * Unlike the billing sample, this keeps the JSON unparsed and never throws.
     */
    public SkuDetails(String json) {
        mJson = json;
    }

    public String getJson() {
        return mJson;
    }
}
