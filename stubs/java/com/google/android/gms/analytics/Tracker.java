/*
 * Stand-in for Google Analytics' Tracker (nothing is sent): keeps the tracker's fields and records
 * each hit it would send, with those fields.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /**
     * The library's Tracker has no such list; here each hit is kept for tests to read.
     */
    public final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();
    private final Map<String, String> mFields = new HashMap<String, String>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mFields.put("&ate", enabled ? "1" : "0");
    }

    public void enableAutoActivityTracking(boolean enabled) {
        mFields.put("&aat", enabled ? "1" : "0");
    }

    public void set(String key, String value) {
        mFields.put(key, value);
    }

    public String get(String key) {
        return mFields.get(key);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(mFields);
        hit.putAll(params);
        Log.i("GoogleAnalytics", "hit " + hit);
        mHits.add(hit);
    }
}
