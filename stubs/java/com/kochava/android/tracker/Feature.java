/*
 * Stand-in for the Kochava tracker's Feature (nothing is sent): records each standard event that
 * the tracker for an app id would send.
 */
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Feature {
    public static final List<EventParameters> sEvents = new ArrayList<EventParameters>();

    private final String mAppId;

    public Feature(Context context, String appId) {
        mAppId = appId;
    }

    public void eventStandard(EventParameters eventParameters) {
        Log.i("Kochava", mAppId + " " + eventParameters);
        sEvents.add(eventParameters);
    }
}
