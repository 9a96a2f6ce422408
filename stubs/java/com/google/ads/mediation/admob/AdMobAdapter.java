/*
 * Stand-in for the Google Mobile Ads AdMob mediation adapter: names the network that a request's
 * extras are for.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
