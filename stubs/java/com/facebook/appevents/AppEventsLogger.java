/*
 * Stand-in for the Facebook SDK's AppEventsLogger (nothing is sent): records each event with its
 * parameters, and each app activation and deactivation, in order.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    public static final List<Pair<String, Bundle>> sEvents = new ArrayList<Pair<String, Bundle>>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        record("fb_mobile_activate_app", new Bundle());
    }

    public static void deactivateApp(Context context) {
        record("fb_mobile_deactivate_app", new Bundle());
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, parameters);
    }

    private static void record(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + parameters);
        sEvents.add(new Pair<String, Bundle>(eventName, parameters));
    }
}
