/*
 * Receives the install referrer broadcast and passes its context and intent unchanged to a new
 * Kochava ReferralCapture for each broadcast.
 */
package com.norvolio.analytics.kochava;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kochava.android.tracker.ReferralCapture;

public class KVCInstallReferrerReceiver extends BroadcastReceiver
{ 
   @Override 
 	public void onReceive(Context context, Intent intent) 
 	{
		new ReferralCapture().onReceive(context, intent);
	} 
}
