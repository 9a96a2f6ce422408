/*
 * Background service that watches the player's heart count and posts a "hearts full" notification
 * while the game activity is not active. onCreate starts a NotifyThread that calls checkNotify
 * once a minute until onDestroy stops it. The check reads the hearts and the last refresh time
 * from shared preferences, and m_bIsNotify limits it to one notification per refill. notify builds
 * a notification that opens AppActivity unless the AlarmOpen preference is false, and isRunning
 * lets other code check whether the service is already started.
 */
package com.norvolio.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bubblmoana.omg.R;

import java.util.Calendar;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

public class NotificationService extends Service
{
	/**
	 * All game values read here come from this file: the heart count, the refresh time and
	 * AlarmOpen.
	 */
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static final int GET_STAMINA_ID = 1;
	private static final int PUNCH_CARD_ID = 2;
	private static final String TAG = "TAG";
	/**
	 * Poll interval in milliseconds, one minute.
	 */
	private static final int CHECK_TICK = 60 * 1000;
	/**
	 * Points back at this service so the inner thread can call notify on it.
	 */
	private NotificationService m_service = null;
	private NotificationManager m_notificationMgr = null;
	private NotifyThread m_notifyThread = null;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported; the service runs only when started.
		return null;
	}
	@Override
	public void onCreate()
	{
		super.onCreate();
		m_service = this;
		
		m_notificationMgr =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A missing manager is only logged, and notify then posts nothing.
		if (m_notificationMgr == null)
		{
			Log.i(TAG,"NotificationService noticationMgr null");
		}
		m_notifyThread = new NotifyThread();
		m_notifyThread.start();
	
		Log.i(TAG,"NotificationService onCreate...");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i(TAG,"NotificationService onStartCommand...");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		Log.i(TAG,"NotificationService onDestroy...");
		if (m_notifyThread != null)
		{
			// Only sets the flag; the thread exits after its current sleep, up to one CHECK_TICK
			// later.
			m_notifyThread.stopThread();
		}
		super.onDestroy();
	}
	
	public void notify(int notifyId, String strTitle, String strMsg)
	{
		// Notifications stay on unless the game has stored AlarmOpen as false.
		boolean alarmOpen = getBoolForKey("AlarmOpen", true);
		if (alarmOpen && m_notificationMgr != null)
		{
			ComponentName componentName = new ComponentName(this, AppActivity.class);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(componentName);
			
			PendingIntent intentPending =
					PendingIntent.getActivity(this, 0, intent, 0);
			
			
			NotificationCompat.Builder builder =
					new NotificationCompat.Builder(this)
					.setAutoCancel(true)
					.setContentTitle(strTitle)
					.setSmallIcon(R.drawable.icon)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(strMsg))
					.setPriority(Notification.PRIORITY_MAX)
					.setContentText(strMsg).setContentIntent(intentPending);
					
			// On Lollipop and later the small icon is replaced by the transparent variant,
			// overriding the one set above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				builder.setSmallIcon(R.drawable.icon_transparent);
			}
			
			// Posting again with the same notifyId replaces the earlier notification instead of
			// adding a second one.
			m_notificationMgr.notify(notifyId, builder.build());
		}
	}
	
	private class NotifyThread extends Thread 
	{
		/**
		 * Volatile so the loop in run sees a stop requested from another thread.
		 */
		private volatile boolean m_bStop = false;
		/**
		 * Set once a notification is sent or nothing is pending, and cleared only while a refill
		 * is still counting down, so each refill notifies at most once; only this thread touches
		 * it.
		 */
		private boolean m_bIsNotify = false;
		
		public synchronized void stopThread()
		{
			m_bStop = true;
		}
		@Override
		public void run()
		{
			Log.i(TAG,"NotifyThread run...");
			while (m_bStop == false)
			{
				checkNotify();
				try
				{
					sleep(CHECK_TICK);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.i(TAG,"NotifyThread stop...");
		}
		
		public void checkNotify()
		{
			// While the game is in the foreground the flag is set, so a refill that finishes
			// during play never notifies afterwards.
			if (AppActivity.active == true)
			{
				m_bIsNotify = true;
			}
			else
			{
				int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); 
				long lCurTime = System.currentTimeMillis()/1000;
				// Stored in seconds as a float; defaulting to now makes the elapsed time zero when
				// the key is missing.
				long lRefreshTime = (long)getFloatForKey("KeyPlayerHeartRefreshTime", lCurTime);

				int iHeart = getIntegerForKey("KeyPlayerHeart", 5);
				Log.i(TAG,"--------- hEART " + iHeart);
				if (iHeart >= 5)
				{
					m_bIsNotify = true;
				}
				else
				{
					// Each missing heart takes 30 minutes to refill
					long lResetTime = (5 - iHeart) * 30 * 60 - (lCurTime - lRefreshTime);	  
					Log.i(TAG,"--------- ResetTime " + lResetTime);
					if (lResetTime >0)
					{
						m_bIsNotify = false;
					}
					// Notifies only from 10:00 to 21:59 local time; outside that window the flag
					// stays clear, so the message goes out on the first check after 10:00.
					if (hour < 22 && hour >= 10
							&& lResetTime <= 0
							&& !m_bIsNotify)
					{
							m_bIsNotify = true;
							m_service.notify(GET_STAMINA_ID, 
								getString(R.string.app_name), 
								getString(R.string.alarm_heart_full));
					}
				}
			}
		}
	}
	
	public static boolean isRunning(Context context) 
	{
		ActivityManager activityMgr =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityMgr != null)
		{
			List<ActivityManager.RunningServiceInfo> serviceList =
					activityMgr.getRunningServices(50);
			if (!(serviceList.isEmpty()))
			{
				int n = serviceList.size();
				for (int i=0; i<n; i++)
				{
					ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
					// Compares against the literal class name, which has to change if this class
					// is moved or renamed.
					if (serviceInfo.service.getClassName()
							.equals("com.norvolio.service.NotificationService"))
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * These getters open PREFS_NAME in private mode on every call and return the default when the
	 * key is absent.
	 */
	public float getFloatForKey(String key, float defaultValue) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		return settings.getFloat(key, defaultValue);
	}

	public int getIntegerForKey(String key, int defaultValue)
	{
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	public boolean getBoolForKey(String key, boolean defaultValue)
	{
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}
}
