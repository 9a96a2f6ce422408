/*
 * Stand-in for the Flurry analytics SDK (nothing is sent): records each session start and end,
 * event and payment with its parameters, in order.
 */
package com.flurry.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    public static final List<Pair<String, Map<String, String>>> sRecords = new ArrayList<Pair<String, Map<String, String>>>();
    private static String sApiKey = null;

    public static class Builder {
        private boolean mLogEnabled = false;

        public Builder withLogEnabled(boolean logEnabled) {
            mLogEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            sApiKey = apiKey;
            record("init", Map.of("apiKey", apiKey, "logEnabled", String.valueOf(mLogEnabled)));
        }
    }

    public static void onStartSession(Context context, String apiKey) {
        record("onStartSession", Map.of("apiKey", apiKey));
    }

    public static void onEndSession(Context context) {
        record("onEndSession", Map.of("apiKey", String.valueOf(sApiKey)));
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        record(eventId, parameters);
    }

    public static void logPayment(int resultCode, Intent data, HashMap<String, String> parameters) {
        Map<String, String> payment = new HashMap<String, String>(parameters);
        payment.put("resultCode", String.valueOf(resultCode));
        payment.put("data", String.valueOf(data));
        record("logPayment", payment);
    }

    private static void record(String name, Map<String, String> parameters) {
        Log.i("FlurryAgent", name + " " + parameters);
        sRecords.add(new Pair<String, Map<String, String>>(name, new HashMap<String, String>(parameters)));
    }
}
