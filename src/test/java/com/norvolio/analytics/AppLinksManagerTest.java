/*
 * Checks how AppLinksManager, run from AppActivity.onCreate, handles both the inbound app link
 * from the launch intent and the deferred link, judging only by its lines under the AppLinks log
 * tag. The links are chosen by test name in launchIntent, because AppTestCase's @Before creates
 * the activity before the test body runs.
 */
package com.norvolio.analytics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.applinks.AppLinkData;
import com.norvolio.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

public class AppLinksManagerTest extends AppTestCase {
    @Rule
    public TestName testName = new TestName();

    @Override
    protected Intent launchIntent() {
        // Only the campaign test gets links with a host and a path segment; the other test gets
        // links with a host alone.
        boolean bCampaign = testName.getMethodName().equals("linksAreSplitIntoSourceAndCampaign");
        AppLinkData.sDeferredTargetUri = Uri.parse(bCampaign ? "bubblepirates://google/winter" : "bubblepirates://deferred");
        Bundle appLinkData = new Bundle();
        appLinkData.putString("target_url", bCampaign ? "bubblepirates://facebook/spring" : "bubblepirates://inbound");
        // The al_applink_data bundle holding target_url is the form in which an inbound app link
        // reaches the activity.
        return new Intent(Intent.ACTION_VIEW).putExtra("al_applink_data", appLinkData);
    }

    private static List<String> appLinksLog() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLinks")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * For each link the host becomes the source and the path segment the install campaign:
     * facebook and spring inbound, google and winter deferred.
     */
    @Test
    public void linksAreSplitIntoSourceAndCampaign() {
        List<String> log = appLinksLog();
        assertTrue(log.contains("AppActivity Deep Link fetchDeferredAppLinkData source: facebook"));
        assertTrue(log.contains("AppActivity Deep Link fetchDeferredAppLinkData sInstallCampaign: spring"));
        assertTrue(log.contains("AppActivity Deep Link fetchDeferredAppLinkData source: google"));
        assertTrue(log.contains("AppActivity Deep Link fetchDeferredAppLinkData sInstallCampaign: winter"));
    }

    /**
     * A link without a campaign segment logs an error line and then the raw url.
     */
    @Test
    public void linksWithoutACampaignAreOnlyLogged() {
        List<String> log = appLinksLog();
        assertTrue(log.contains("App Link Target URL error"));
        assertTrue(log.contains("App Link Target URL: bubblepirates://inbound"));
        assertTrue(log.contains("AppActivity Deep Link fetchDeferredAppLinkData error"));
        assertTrue(log.contains("AppActivity Deep Link fetchDeferredAppLinkData: bubblepirates://deferred"));
    }
}
