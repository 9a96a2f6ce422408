/*
 * Stand-in for the AdColony SDK's AdColonyAd: whether a shown ad was skipped.
 */
package com.jirbo.adcolony;

public class AdColonyAd {
    boolean mSkipped = false;

    public boolean skipped() {
        return mSkipped;
    }
}
