/*
 * Holds the AdColony application and zone identifiers used for SDK configuration and video ads.
 */
package com.norvolio.ads.adcolony;

public interface AdColonyAdsConstants 
{
	String APP_ID = "YOUR_ADCOLONY_APP_ID";
	String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
}
