/*
 * Static helpers that send a user sign-in event to Google Analytics and store and read
 * install-referrer UTM values. A lazily created singleton holds the ApplicationGA passed to
 * setActivity. The sign-in and read methods go through it and skip their work or return a default
 * while it is unset. saveReferrer writes whichever of the five UTM keys are present into the
 * InstallRef preferences file, and the three getters read them back. The static entry points catch
 * and log any Throwable instead of passing it on.
 */
package com.norvolio.ga;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvolio.util.LogUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class GAHelper {
    public static final String PREFERENCES_FILE = "InstallRef";

    public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    public static final String KEY_UTM_SOURCE   = "utm_source";
    public static final String KEY_UTM_MEDIUM   = "utm_medium";
    public static final String KEY_UTM_TERM     = "utm_term";
    public static final String KEY_UTM_CONTENT  = "utm_content";

    private final static String TAG = GAHelper.class.getName();
    /**
     * The UTM keys saveReferrer copies; each name is both the map key read and the preference key
     * written.
     */
    private static final String[] sources = {
                KEY_UTM_CAMPAIGN, KEY_UTM_SOURCE, KEY_UTM_MEDIUM,
                KEY_UTM_TERM, KEY_UTM_CONTENT
    };

    // Singleton
    private static GAHelper sInstance = null;
    private ApplicationGA mApplication;
    /**
     * Creates the instance on first call; the other methods see no application until setActivity
     * has also run.
     */
    public static GAHelper getInstance() {
        if (sInstance == null)
            sInstance = new GAHelper();

        return sInstance;
    }
    // end of Singleton

    public void setActivity(ApplicationGA application) {
        // Stores the application used for trackers and preferences; until this runs, the methods
        // that read mApplication do nothing or return their default.
        mApplication = application;
    }

    //發送User的資料來區別Tracker
    public void sendUserLoginMsg(String p_strUserId) {
        // Not use if Application instance is error
        Tracker tracker = null;
        // getInstance() has just created sInstance if needed, so both names refer to the same
        // object here.
        if (getInstance().mApplication != null) {
            tracker = sInstance.mApplication.getTracker(ApplicationGA.TrackerName.APP_TRACKER);
        }

        // Nothing is sent without a tracker or with a null or empty id; the tracker is null when
        // no application is set or getTracker failed.
        if ( tracker != null && p_strUserId != null && !p_strUserId.isEmpty() ) {
            // Setting &uid on the tracker applies the id to this event and to every later hit from
            // the same tracker.
            tracker.set("&uid", p_strUserId);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("UX")
                    .setAction("User Sign In")
                    .build());

            LogUtil.i(TAG, "User Login : " + p_strUserId);
        }
    }

    //提供User input的資料來上傳GA
    public static void onUserLoginOnGA(String p_strUserId) {
        // Catches any Throwable from the singleton or the send so the caller never sees it.
        try {
            GAHelper.getInstance().sendUserLoginMsg(p_strUserId);
        } catch ( Throwable e ) {
            // 如果遇到exception，則無法送出使用者資料
            LogUtil.e(TAG, "There is a problem on Send User Sign In Msg", e);
        }
    }

    /**
     * Only keys present in getParams with non-null values are written, and absent keys keep any
     * earlier stored value; for a map holding utm_source=ads and utm_medium=cpc, just those two
     * preferences change.
     */
    public static void saveReferrer(Context context, Map<String, String> getParams) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEdit = prefs.edit();
            for (String source : sources) {
                String val = getParams.get(source);
                if (val != null) {
                    prefEdit.putString(source, val).commit();
                }
            }
            prefEdit.commit();
        } catch ( Throwable e ) {
            LogUtil.e(TAG, "Referrer Error", e);
        }
    }

    /*
     *  Get the saved utm_source, or "Default" when it cannot be read
     */
    public static String getChannelId() {
        // Returns the stored utm_source, an empty string if none was saved, and "Default" only
        // when no application is set or the read throws.
        try {
            if (getInstance().mApplication != null) {
                SharedPreferences prefs = getInstance().mApplication.getApplicationContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
                return prefs.getString(KEY_UTM_SOURCE, "");
            }
        } catch ( Throwable e ) {
            LogUtil.e(TAG, "Referrer Error", e);
        }

        return "Default";
    }

    /*
     *  Get the saved utm_source
     */
    public static String getUTMSource() {
        // Same lookup as getChannelId, but it returns an empty string in every failure case and
        // logs the value it read.
        String strUtmSource = "";
        try {
            if (getInstance().mApplication != null) {
                SharedPreferences prefs = getInstance().mApplication.getApplicationContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
                strUtmSource = prefs.getString(KEY_UTM_SOURCE, "");
            }
        } catch ( Throwable e ) {
            LogUtil.e(TAG, "Referrer Error", e);
        }

        LogUtil.i(TAG, "Referrer Utm_Source = " + strUtmSource);
        return strUtmSource;
    }

    /*
     *  Get Campaign's String
     */
    public static String getUTMCampaign() {
        // Reads utm_campaign the same way, returning an empty string when it is unset, when no
        // application is set, or on error.
        String strUtmCampaign = "";
        try {
            if (getInstance().mApplication != null) {
                SharedPreferences prefs = getInstance().mApplication.getApplicationContext().getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
                strUtmCampaign = prefs.getString(KEY_UTM_CAMPAIGN, "");
            }
        } catch ( Throwable e ) {
            LogUtil.e(TAG, "Referrer Error", e);
        }
        LogUtil.i(TAG, "Referrer Utm_Campaign = " + strUtmCampaign);
        return strUtmCampaign;
    }
}
