/*
 * Tests when the background service tells the player that hearts have refilled. The tests expect a
 * notice only from 10:00 to 21:59 local time, only after the refill time, only with AlarmOpen set,
 * hearts not full and the game not active, and only once per shortage. The clock is steered by
 * swapping the default time zone, and the heart state is written to the Cocos2dx preferences file.
 * The private checkNotify of the service's thread is then called by reflection instead of waiting
 * for it.
 */
package com.norvolio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bubblmoana.omg.R;
import com.norvolio.AppTestCase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.TimeZone;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationServiceTest extends AppTestCase {
    /**
     * Saved when the test object is made, so stopService can restore the zone that setLocalHour
     * replaces.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();
    private ServiceController<NotificationService> mService;
    private Thread mNotifyThread;

    @After
    public void stopService() {
        mService.destroy();
        TimeZone.setDefault(mDefaultZone);
    }

    /** Sets the local hour by choosing the default time zone. */
    private static void setLocalHour(int hour) {
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is the wanted hour minus the UTC hour, folded into -12..+14: wanting 12 at
        // 20:00 UTC gives -8, kept as is; wanting 22 at 03:00 UTC gives 19, folded to -5.
        offset = offset < -12 ? offset + 24 : (offset > 14 ? offset - 24 : offset);
        // %+03d gives a signed two-digit hour such as GMT-05:00; the assertion catches the UTC
        // hour changing between the two clock reads.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        assertEquals(hour, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /** The refresh time is kept as a float, so it is only right to about a minute. */
    private void setHearts(int hearts, long secondsSinceRefresh, boolean alarmOpen) {
        SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        // Epoch seconds today lie above 2^30, where a float steps by 128 seconds, so every case
        // keeps 600 seconds clear of its refill time.
        prefs.edit().putInt("KeyPlayerHeart", hearts)
                .putFloat("KeyPlayerHeartRefreshTime", System.currentTimeMillis() / 1000 - secondsSinceRefresh)
                .putBoolean("AlarmOpen", alarmOpen).commit();
    }

    /** Starts the service AppActivity started, and waits for its first check to end. */
    private void startService() throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        mService = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        Field field = NotificationService.class.getDeclaredField("m_notifyThread");
        field.setAccessible(true);
        mNotifyThread = (Thread) field.get(mService.get());
        // Waits up to 500 × 10 ms, 5 seconds, until the thread sleeps in a timed wait, taken as
        // the end of its first check; on timeout the loop just ends and the assertions decide.
        for (int i = 0; i < 500 && mNotifyThread.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(10);
        }
    }

    /** Runs the check that the service's thread makes each minute. */
    private void checkNotify() throws Exception {
        // The check runs on the test thread and has finished when invoke returns, so no waiting is
        // needed before asserting.
        Method check = mNotifyThread.getClass().getDeclaredMethod("checkNotify");
        check.setAccessible(true);
        check.invoke(mNotifyThread);
    }

    private int notificationCount() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void heartShortageIsNotifiedOncePerShortage() throws Exception {
        // Pausing clears AppActivity.active, which would otherwise hold back every notice.
        controller.pause();
        setLocalHour(12);
        setHearts(3, 2 * 30 * 60 + 600, true);
        startService();
        assertEquals(1, notificationCount());
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(activity.getString(R.string.alarm_heart_full), shadowOf(notification).getContentText());

        checkNotify();
        assertEquals("not twice for one shortage", 1, notificationCount());

        // the player clears it; a new shortage, refill time ahead then past, is notified again
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        setHearts(4, 600, true);
        checkNotify();
        assertEquals(0, notificationCount());
        setHearts(4, 30 * 60 + 600, true);
        checkNotify();
        assertEquals(1, notificationCount());
    }

    @Test
    public void nothingIsNotifiedOutsideTheRules() throws Exception {
        controller.pause();
        setLocalHour(9);
        setHearts(3, 2 * 30 * 60 + 600, true);
        startService();
        assertEquals("before 10:00", 0, notificationCount());

        setLocalHour(22);
        checkNotify();
        assertEquals("after 21:59", 0, notificationCount());

        setLocalHour(12);
        setHearts(3, 2 * 30 * 60 - 600, true);
        checkNotify();
        assertEquals("before the refill time", 0, notificationCount());

        setHearts(3, 2 * 30 * 60 + 600, false);
        checkNotify();
        assertEquals("AlarmOpen false", 0, notificationCount());

        // Each case first runs a check with the refill still ahead, so a missing notice afterwards
        // comes from the rule under test, not from the once-per-shortage rule; the 3-heart cases
        // sit 600 seconds either side of 2 × 30 minutes.
        setHearts(3, 2 * 30 * 60 - 600, true);
        checkNotify();
        setHearts(5, 2 * 30 * 60 + 600, true);
        checkNotify();
        assertEquals("full hearts", 0, notificationCount());

        setHearts(3, 2 * 30 * 60 - 600, true);
        checkNotify();
        AppActivity.active = true;
        setHearts(3, 2 * 30 * 60 + 600, true);
        checkNotify();
        assertEquals("while the game is active", 0, notificationCount());
    }
}
