/*
 * Keeps the last created activity in sInstance and passes each lifecycle callback on to the ad
 * managers, analytics, the Facebook SDK wrapper and the payment delegate. onCreate records the
 * instance first, initialises everything in a fixed order and starts NotificationService unless it
 * is already running. Resume and pause toggle the static active flag. Results from started screens
 * are offered to the Facebook, payment and Flurry code. The UI helpers post to the UI thread, so
 * game code on other threads can call them.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.norvolio.ads.adcolony.AdColonyAdsManager;
import com.norvolio.ads.admob.AdmobAdsManager;
import com.norvolio.ads.facebook.FacebookAdsManager;
import com.norvolio.analytics.AppLinksManager;
import com.norvolio.analytics.appsflyer.AFAnalytics;
import com.norvolio.analytics.flurry.FLRAnalytics;
import com.norvolio.analytics.kochava.KCVAnalytics;
import com.norvolio.facebook.AEFacebookAndroidSDK;
import com.norvolio.ga.ApplicationGA;
import com.norvolio.ga.GAHelper;
import com.norvolio.pay.GPlayPayDelegate;
import com.norvolio.service.NotificationService;
import com.norvolio.util.DialogUtil;
import com.norvolio.util.LogUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: sets every manager and SDK going once and hands the lifecycle on to them.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String TAG = AppActivity.class.getName();

    /**
     * Set by onCreate; getInstance returns it, and it is null before the first onCreate.
     */
    public static AppActivity sInstance = null;
    /**
     * True while the activity is resumed; NotificationService reads it.
     */
    public static boolean active = false;

    public static AppActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
        // Set before the managers are initialised, so any of them that reach the activity through
        // getInstance during onCreate find it.
        sInstance = this;

        // The application object is cast to ApplicationGA, so the app's Application class must be
        // that type or this throws ClassCastException.
        GAHelper.getInstance().setActivity((ApplicationGA) getApplication());
        AEFacebookAndroidSDK.getInstance().initFacebook(this);
        GPlayPayDelegate.getInstance().init(this);

        AdmobAdsManager.getInstance().onActivityCreate(this);
        FacebookAdsManager.getInstance().onActivityCreate(this);
        AdColonyAdsManager.getInstance().onActivityCreate(this);

        FLRAnalytics.onCreate(this);
        KCVAnalytics.onCreate(this);
        AFAnalytics.onCreate(this);
        AppLinksManager.init(this);

        // Checked so that a service still running from an earlier launch is not started a second
        // time.
        if (!NotificationService.isRunning(this)) {
            startService(new Intent(this, NotificationService.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FLRAnalytics.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume and cleared in onPause before the SDKs pause, so it is true
        // only while the activity is in the resumed state.
        active = true;
        AEFacebookAndroidSDK.getInstance().onResume();
        AdmobAdsManager.getInstance().onActivityResume(this);
        FacebookAdsManager.getInstance().onActivityResume(this);
        AdColonyAdsManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        AEFacebookAndroidSDK.getInstance().onPause();
        AdmobAdsManager.getInstance().onActivityPause(this);
        FacebookAdsManager.getInstance().onActivityPause(this);
        AdColonyAdsManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FLRAnalytics.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Ad and SDK teardown runs before super.onDestroy, while the activity is still intact; the
        // payment delegate is released through destoryInstance.
        AEFacebookAndroidSDK.getInstance().onDestroy();
        AdmobAdsManager.getInstance().onActivityDestroy(this);
        FacebookAdsManager.getInstance().onActivityDestroy(this);
        GPlayPayDelegate.destoryInstance();
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook wrapper, the payment delegate and Flurry in turn,
        // whatever its request code.
        AEFacebookAndroidSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        GPlayPayDelegate.getInstance().onActivityResult(requestCode, resultCode, data);
        FLRAnalytics.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The FrameLayout the ad views are added to.
     */
    public FrameLayout getContentView() {
        // mFrameLayout is the layout Cocos2dxActivity builds and holds.
        return mFrameLayout;
    }

    public void showToastMsg(final String strMsg) {
        // Posted to the UI thread because a Toast must be shown there, while callers may run on
        // the game thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showMessage(final String strMsg) {
        // The same hop to the UI thread, for the AlertDialog that DialogUtil builds on this
        // activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showMessage(AppActivity.this, strMsg);
            }
        });
    }
}
