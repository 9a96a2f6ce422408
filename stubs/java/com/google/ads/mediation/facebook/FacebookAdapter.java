/*
 * Stand-in for the Google Mobile Ads Facebook mediation adapter: names the network that a
 * request's extras are for.
 */
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {
}
