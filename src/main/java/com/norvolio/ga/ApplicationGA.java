/*
 * Application subclass that lazily creates and caches Google Analytics trackers and keeps a few
 * flags in one private preferences file. It registers itself for activity lifecycle callbacks in
 * onCreate and logs each event. On resume and pause it raises or lowers a persisted activity
 * counter, which it uses to tell when no activity is in front. Alarm and dialog flags live in the
 * same file; showAlarmCanCloseDialog sets the dialog flag after showing its message through
 * AppActivity.sInstance. getTracker is synchronized, so concurrent first requests create at most
 * one tracker per name.
 */
package com.norvolio.ga;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.norvolio.util.DialogUtil;
import com.norvolio.util.LogUtil;
import com.bubblmoana.omg.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import org.cocos2dx.lua.AppActivity;

public class ApplicationGA extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Keys for the tracker cache; APP_TRACKER is built from the property id and the other names
     * from the global_tracker XML config.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    // static fields
    private static final String PROPERTY_ID = "UA-00000000-0";
    private static final String TAG = "BubbleJourney-GA";
    /**
     * Name of the preferences file shared by the activity counter and the alarm and dialog flags.
     */
    private static final String KEY_PRE = "BUBBLEJOURNEY";
    private static final String KEY_ACTIVITIES = "Activities";
    private static final String KEY_ACTIVITIES_COUNT = "ActivitiesCount";
    private static final String KEY_ALARM_OPEN = "AlarmOpen";
    private static final String KEY_DIALOG_SHOWN = "DialogShown";

    /**
     * Cache filled only inside the synchronized getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering in onCreate means every activity in the process, including the first,
        // reports to the callbacks below.
        registerActivityLifecycleCallbacks(this);
    }

    /*
    Returns the cached tracker for the given name, creating it on first use.
         */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        // check if this tracker object has been created
        if (!mTrackers.containsKey(trackerId)) {
            // Any failure while building the tracker is logged and nothing is cached, so this call
            // returns null and the next call tries again.
            try
            {
                // init GoogleAnalytics object
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

                analytics.getLogger().setLogLevel(0);

                // create the tracker object with given tracker id
                Tracker t = null;
                // ECOMMERCE_TRACKER and the fallback branch load the same XML config as
                // GLOBAL_TRACKER, so those names get separate tracker instances with identical
                // settings.
                if (trackerId == TrackerName.APP_TRACKER) {
                    t = analytics.newTracker(PROPERTY_ID);
                } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                    t = analytics.newTracker(R.xml.global_tracker);
                } else if (trackerId == TrackerName.ECOMMERCE_TRACKER) {
                    t = analytics.newTracker(R.xml.global_tracker);
                } else {
                    // default tracker is global tracker
                    t = analytics.newTracker(R.xml.global_tracker);
                }

                // set some interesting fields
                t.enableAdvertisingIdCollection(true);
                // Lets the tracker send screen views for activities by itself.
                t.enableAutoActivityTracking(true);

                // map the tracker object to the coming tracker name
                mTrackers.put(trackerId, t);
            }
            catch (Throwable e) {
                LogUtil.e(TAG, "There is a problem on get GA", e);
            }

        }

        return mTrackers.get(trackerId);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onActivityCreated" + activity.getClass().toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.d(TAG, "onActivityStarted" + activity.getClass().toString());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.d(TAG, "onActivityResumed" + activity.getClass().toString());

        //modify when resume
        SharedPreferences sharedPre = this.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();

        // A missing key reads as 0, so the first resume stores 1.
        int count = sharedPre.getInt(KEY_ACTIVITIES_COUNT, 0) + 1;

        editor.putInt(KEY_ACTIVITIES_COUNT, count);
        // commit writes synchronously, so the new count is on disk before the log line.
        editor.commit();

        LogUtil.d(TAG, "activity count = " + count);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.d(TAG, "onActivityPaused" + activity.getClass().toString());

        //modify when pause
        SharedPreferences sharedPre = this.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();

        int count = sharedPre.getInt(KEY_ACTIVITIES_COUNT, 0);

        // The counter is never lowered below 0: if it already reads 0, nothing is written and only
        // the "all activity stoped" line is logged. Example: one activity resumed then paused goes
        // 0 to 1 to 0.
        if (count > 0) {
            count -= 1;
            editor.putInt(KEY_ACTIVITIES_COUNT, count);
            editor.commit();

            LogUtil.d(TAG, "activity count = " + count);

            if (isAlarmUpOpen()) {
            }
        }
        else {
            LogUtil.d(TAG, "all activity stoped");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.d(TAG, "onActivityStopped" + activity.getClass().toString());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.d(TAG, "onActivitySaveInstanceState" + activity.getClass().toString());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.d(TAG, "onActivityDestroyed" + activity.getClass().toString());
    }

    //The following part is just for alarms.
    public void openAlarmUp() {
        // Sets the alarm flag to true; it stays true until closeAlarmUp runs.
        LogUtil.d(TAG, "ApplicationGA.openAlarmUp");

        SharedPreferences sharedPre = this.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();

        editor.putBoolean(KEY_ALARM_OPEN, true);
        editor.commit();
    }

    public void closeAlarmUp() {
        // Writes false rather than removing the key; isAlarmUpOpen reads both the same way.
        LogUtil.d(TAG, "ApplicationGA.closeAlarmUp");

        SharedPreferences sharedPre = this.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();

        editor.putBoolean(KEY_ALARM_OPEN, false);
        editor.commit();
    }

    /**
     * Reads the flag written by openAlarmUp and closeAlarmUp, giving false if neither has run.
     */
    public boolean isAlarmUpOpen() {

        SharedPreferences sharedPre = this.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
        boolean isAlarmOpen = sharedPre.getBoolean(KEY_ALARM_OPEN, false);

        LogUtil.d(TAG, "ApplicationGA.isAlarmUpOpen = " + isAlarmOpen);

        return isAlarmOpen;
    }

    /**
     * True once showAlarmCanCloseDialog has run; nothing in this class sets the flag back to
     * false.
     */
    public boolean isDialogShownBefore() {

        SharedPreferences sharedPre = this.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
        boolean isDialogShown = sharedPre.getBoolean(KEY_DIALOG_SHOWN, false);

        LogUtil.d(TAG, "ApplicationGA.isDialogShownBefore = " + isDialogShown);

        return isDialogShown;
    }

    public void showAlarmCanCloseDialog() {
        LogUtil.d(TAG, "ApplicationGA.showAlarmCanCloseDialog");


        // Both the dialog host and the string lookup go through the static AppActivity.sInstance,
        // so that activity must already be set; the flag is written only after showMessage
        // returns.
        DialogUtil.showMessage(AppActivity.sInstance,
                AppActivity.sInstance.getResources().getString(R.string.alarm_turn_off_remind));

        SharedPreferences sharedPre = this.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();

        editor.putBoolean(KEY_DIALOG_SHOWN, true);
        editor.commit();
    }
}
