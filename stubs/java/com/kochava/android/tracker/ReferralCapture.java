/*
 * Stand-in for the Kochava tracker's ReferralCapture: records the install referrer it receives.
 */
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ReferralCapture extends BroadcastReceiver {
    public static final List<String> sReferrers = new ArrayList<String>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        Log.i("Kochava", "referrer " + referrer);
        sReferrers.add(referrer);
    }
}
