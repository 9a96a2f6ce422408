/*
 * Stand-in for the Facebook SDK's AppEventsConstants.
 */
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";
}
