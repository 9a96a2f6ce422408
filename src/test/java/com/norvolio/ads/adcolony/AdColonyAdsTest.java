/*
 * Checks AdColony rewarded video through AdColonyAdsHelper. A watched video tells Lua it closed
 * and must then be loaded again; a skipped one is used up without any close report.
 */
package com.norvolio.ads.adcolony;

import com.jirbo.adcolony.AdColony;
import com.norvolio.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdColonyAdsTest extends AppTestCase {

    @Test
    public void watchedVideoReportsItsCloseAndLoadsAgain() {
        assertTrue(AdColonyAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
        AdColonyAdsHelper.showVideoAds("Ad_Lottery");
        idle();
        assertEquals("Ad_Lottery", luaArg("AdColonyAdsHelper.onVideoAdClosed"));
        assertFalse(AdColonyAdsHelper.isVideoAdsLoaded("Ad_Lottery"));

        AdColonyAdsHelper.loadVideoAd("Ad_Lottery");
        idle();
        assertTrue(AdColonyAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
    }

    @Test
    public void skippedVideoReportsNothing() {
        // AppTestCase resets sPlayerSkips to false before each test, so only this test sees a
        // skip.
        AdColony.sPlayerSkips = true;
        AdColonyAdsHelper.showVideoAds("Ad_Lottery");
        idle();
        assertFalse("the video was shown", AdColonyAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
        assertNull(luaArg("AdColonyAdsHelper.onVideoAdClosed"));
    }
}
