/*
 * Reads inbound deep-link data at startup. init stores the activity in a static field, then checks
 * the launching intent for a direct link and asks the Facebook SDK for a deferred one. Both paths
 * pass their URL to parseDeeplink, which only logs the parts of a URL that starts with
 * sInstallScheme. init must run before anything else here, because both fetches dereference the
 * stored activity.
 */
package com.norvolio.analytics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.applinks.AppLinkData;

import org.cocos2dx.lua.AppActivity;

public class AppLinksManager {
    /**
     * parseDeeplink splits a URL only when it starts with this prefix. The field is public and
     * non-final, so other code can replace it, but only before init for the result to take effect.
     */
    public static String sInstallScheme  = "bubblepirates://";
    private static final String APPLINKS_TAG = "AppLinks";
    /**
     * Set by init, then read by both fetches and by the deferred callback. It stays null until
     * init runs.
     */
    private static AppActivity mActivity = null;
    public static void init(AppActivity pAct)
    {
        Log.i(APPLINKS_TAG,"init AppLinks");
        mActivity = pAct;
        fetchDeeplink();
        fetchDeferredAppLinkData();
    }

    private static void fetchDeeplink()
    {
        Intent appLinkIntent = mActivity.getIntent();
        Log.i(APPLINKS_TAG,"App Link intoent Info "+appLinkIntent.toString());
        // Bolts reads any App Link extras from the intent; null means the intent carried none. The
        // target URL check below runs either way.
        Bundle extra = AppLinks.getAppLinkExtras(appLinkIntent);
        if (extra != null) {
            Log.i(APPLINKS_TAG, "App Link Info " + extra.toString());
        }

        // targetUrl is null when the intent has no target URL. The try/catch keeps a link that
        // fails to parse from aborting init.
        Uri targetUrl =
                AppLinks.getTargetUrlFromInboundIntent(mActivity, mActivity.getIntent());
        if (targetUrl != null) {
            try
            {
                parseDeeplink(targetUrl);
            }
            catch (Exception e)
            {
                Log.i(APPLINKS_TAG, "App Link Target URL error");
            }
            Log.i(APPLINKS_TAG, "App Link Target URL: " + targetUrl.toString());
        }
        else
        {
            Log.i(APPLINKS_TAG, "App Link Target URL: empty");
        }
    }
    private static void parseDeeplink(Uri targetUrl)
    {
        if (targetUrl == null)
        {
            return;
        }

        String source = targetUrl.toString();
        Log.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData source: " + source);
        // Example: sInstallScheme followed by "fb/spring/sale" gives parts ["fb", "spring/sale"].
        // The split limit of 2 keeps any later slashes inside the second part.
        if (source.startsWith(sInstallScheme)) {
            // Link form: <scheme><source>/<campaign>
            String [] parts = source.substring(sInstallScheme.length()).split("/", 2);
            Log.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData source: " + parts[0]);
            // If no slash follows the scheme, parts has one element and this index throws. Both
            // callers catch that and log an error line instead.
            Log.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData sInstallCampaign: " + parts[1]);
        }
    }

    private static void fetchDeferredAppLinkData() {

        // The SDK calls the handler after its lookup finishes, so parsing happens later than init
        // returns. appLinkData is null when there is no deferred link.
        AppLinkData.fetchDeferredAppLinkData(mActivity,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null)
                        {
                            // Process app link data
                            try
                            {
                                parseDeeplink(appLinkData.getTargetUri());
                            }
                            catch (Exception e)
                            {
                                Log.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData error");
                            }
                        }

                        // Logged on every callback, with "empty" standing in for a null result.
                        Log.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData: " + (appLinkData == null ? "empty" : String.valueOf(appLinkData.getTargetUri())));
                    }
                });
    }
}
