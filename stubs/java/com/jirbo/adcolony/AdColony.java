/*
 * Stand-in for the AdColony SDK (ads are not rebuilt here): configure fills each zone's video
 * later, on the main looper, and tells the availability listeners. sPlayerSkips says how the
 * player ends a shown video: watched to the end unless a test sets it.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdColony {
    public static boolean sPlayerSkips = false;

    private static final Set<String> sReadyZones = new HashSet<String>();
    private static final List<AdColonyAdAvailabilityListener> sListeners = new ArrayList<AdColonyAdAvailabilityListener>();
    private static boolean sPaused = false;

    public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (String zoneId : zoneIds) {
                    sReadyZones.add(zoneId);
                    for (AdColonyAdAvailabilityListener listener : sListeners) {
                        listener.onAdColonyAdAvailabilityChange(true, zoneId);
                    }
                }
            }
        });
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        sListeners.add(listener);
    }

    public static boolean isPaused() {
        return sPaused;
    }

    public static void resume(Activity activity) {
        sPaused = false;
    }

    public static void pause() {
        sPaused = true;
    }

    static boolean isZoneReady(String zoneId) {
        return sReadyZones.contains(zoneId);
    }
}
