/*
 * Stand-in for the Google Play billing sample's Inventory: the product details and owned
 * purchases that one query found.
 */
package org.cocos2dx.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    final List<SkuDetails> mSkuDetails = new ArrayList<SkuDetails>();
    final List<Purchase> mPurchases = new ArrayList<Purchase>();

    public List<SkuDetails> getAllSkuDetails() {
        return mSkuDetails;
    }

    public List<Purchase> getAllPurchases() {
        return mPurchases;
    }
}
