/*
 * Tests how the application class hands out analytics trackers, counts running activities in a
 * preferences file, and marks its alarm dialog as shown. It also tests how GAHelper logs a user
 * sign-in and stores install-referrer values. Both tests reach the application through the
 * activity the base class provides, so its first count depends on that activity already running.
 */
package com.norvolio.ga;

import android.content.Context;

import com.bubblmoana.omg.R;
import com.google.android.gms.analytics.Tracker;
import com.norvolio.AppTestCase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ApplicationGATest extends AppTestCase {

    private ApplicationGA app() {
        return (ApplicationGA) activity.getApplication();
    }

    private int activityCount() {
        // Reads the counter the application keeps in the BUBBLEJOURNEY preferences; -1 is returned
        // only when the key was never written, which any of the assertions below would catch.
        return app().getSharedPreferences("BUBBLEJOURNEY", Context.MODE_PRIVATE).getInt("ActivitiesCount", -1);
    }

    @Test
    public void trackersActivityCountAndAlarm() {
        Tracker appTracker = app().getTracker(ApplicationGA.TrackerName.APP_TRACKER);
        // A second call must return the very same object, so a tracker is made once per name and
        // then reused.
        assertSame(appTracker, app().getTracker(ApplicationGA.TrackerName.APP_TRACKER));
        Tracker ecommerce = app().getTracker(ApplicationGA.TrackerName.ECOMMERCE_TRACKER);
        assertNotSame(app().getTracker(ApplicationGA.TrackerName.GLOBAL_TRACKER), ecommerce);
        assertEquals("UA-00000000-0", appTracker.get("&tid"));
        assertEquals("global_tracker's id", "UA-00000000-1", ecommerce.get("&tid"));

        // One running activity gives 1 and pausing it gives 0; a second pause of the same activity
        // must leave 0, not -1.
        assertEquals(1, activityCount());
        controller.pause();
        assertEquals(0, activityCount());
        app().onActivityPaused(activity);
        assertEquals("never below zero", 0, activityCount());

        assertFalse(app().isDialogShownBefore());
        app().showAlarmCanCloseDialog();
        assertEquals(activity.getString(R.string.alarm_turn_off_remind), latestDialogMessage());
        assertTrue(app().isDialogShownBefore());
    }

    @Test
    public void userLoginAndReferrer() {
        Tracker appTracker = app().getTracker(ApplicationGA.TrackerName.APP_TRACKER);
        // An empty user id must send no hit at all; a real id is set as &uid on the tracker and
        // also carried on the one sign-in event.
        GAHelper.onUserLoginOnGA("");
        assertEquals(0, appTracker.mHits.size());
        GAHelper.onUserLoginOnGA("u-42");
        assertEquals("u-42", appTracker.get("&uid"));
        assertEquals("User Sign In", appTracker.mHits.get(0).get("&ea"));
        assertEquals("u-42", appTracker.mHits.get(0).get("&uid"));

        assertEquals("", GAHelper.getChannelId());
        Map<String, String> params = new HashMap<String, String>();
        params.put("utm_source", "facebook");
        params.put("utm_campaign", "spring");
        params.put("gclid", "x1");
        GAHelper.saveReferrer(activity, params);
        assertEquals("facebook", GAHelper.getChannelId());
        assertEquals("facebook", GAHelper.getUTMSource());
        assertEquals("spring", GAHelper.getUTMCampaign());
        // Only the utm_ values are expected to be kept: the channel id takes utm_source, and gclid
        // is never written to the preferences file.
        assertFalse(activity.getSharedPreferences(GAHelper.PREFERENCES_FILE, Context.MODE_PRIVATE).contains("gclid"));
    }
}
