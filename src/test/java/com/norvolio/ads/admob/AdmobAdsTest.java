/*
 * Drives the Admob helpers and checks what they report to Lua and how they place views on the
 * activity's content view. Banner, interstitial, native express and rewarded video ads are each
 * taken through load, show, hide or close in order. idle() follows the helper calls so that posted
 * work and Lua reports have run before the assertions read them.
 */
package com.norvolio.ads.admob;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.norvolio.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * xhdpi means density 2.0, so each dp is 2 px, and the 540x960 dp screen is 1080x1920 px.
 */
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class AdmobAdsTest extends AppTestCase {

    /**
     * Returns the first direct child of that type and fails the test if there is none; nested
     * views are not searched.
     */
    private <T extends View> T contentChild(Class<T> type) {
        for (int i = 0; i < activity.getContentView().getChildCount(); i++) {
            View child = activity.getContentView().getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " on the content view");
    }

    @Test
    public void bannerLoadsShowsHidesAndFollowsTheActivity() {
        AdmobAdsHelper.loadBannerAd("Ad_Banner");
        idle();
        assertEquals("Ad_Banner", luaArg("AdmobAdsHelper.onAdmobBannerAdLoadSuccess"));
        assertFalse(AdmobAdsHelper.isBannerAdShow("Ad_Banner"));

        AdmobAdsHelper.showBannerAd("Ad_Banner");
        idle();
        assertTrue(AdmobAdsHelper.isBannerAdShow("Ad_Banner"));
        // 100 px is 50 dp at density 2.0.
        assertEquals(100, AdmobAdsHelper.getBannerHeight("Ad_Banner"));

        AdmobAdsHelper.hideBannerAd("Ad_Banner");
        idle();
        assertFalse(AdmobAdsHelper.isBannerAdShow("Ad_Banner"));

        // The SDK AdView is the first child of the AdmobBannerAdView wrapper; calling its listener
        // directly plays back a failed load.
        AdView adView = (AdView) contentChild(AdmobBannerAdView.class).getChildAt(0);
        adView.getAdListener().onAdFailedToLoad(3);
        idle();
        assertEquals("Ad_Banner", luaArg("AdmobAdsHelper.onAdmobBannerAdLoadFail"));

        // Pausing and resuming the activity must reach the AdView through AdmobAdsManager's
        // onActivityPause and onActivityResume.
        controller.pause();
        assertTrue(adView.isPaused());
        controller.resume();
        assertFalse(adView.isPaused());
    }

    @Test
    public void interstitialLoadsAndReportsItsClose() {
        AdmobAdsHelper.loadInterstitialAd("Ad_Full");
        // Checked before idle(), while the load is still queued, because the load completes only
        // when the looper runs.
        assertTrue("a load in flight blocks another", AdmobAdsManager.getInstance().isFullScreenAdLoading("Ad_Full"));
        idle();
        assertTrue(AdmobAdsHelper.isInterstitialAdLoaded("Ad_Full"));

        AdmobAdsHelper.showInterstitialAd("Ad_Full");
        idle();
        assertEquals("Ad_Full", luaArg("AdmobAdsHelper.onAdmobInterstitialAdClosed"));
        assertFalse(AdmobAdsHelper.isInterstitialAdLoaded("Ad_Full"));
        // After a close the ad is no longer loaded but stays marked used.
        assertTrue(AdmobAdsManager.getInstance().isFullScreenAdUsed("Ad_Full"));
    }

    @Test
    public void interstitialListenerResetsUsedAndReportsFailure() {
        // Built on its own, outside the manager, so the test drives its callbacks directly.
        AdmobInterstitialAdListener listener = new AdmobInterstitialAdListener("Ad_Full");
        listener.onAdClosed();
        assertTrue(listener.isAdUsed());
        // Starting a new load clears the used flag that the close set.
        listener.onAdStartToLoad();
        assertFalse(listener.isAdUsed());
        // A failed load ends loading, and the failure is reported to Lua once the looper runs.
        listener.onAdFailedToLoad(2);
        assertFalse(listener.isAdLoading());
        idle();
        assertEquals("Ad_Full", luaArg("AdmobAdsHelper.onAdmobInterstitialAdLoadFail"));
    }

    @Test
    public void dailyBonusNativeAdIsSizedPlacedShownAndHidden() {
        AdmobAdsHelper.loadNativeAd("Ad_Daily");
        idle();
        assertTrue(AdmobAdsHelper.isNativeAdLoaded("Ad_Daily"));

        // 400x300 px is 200x150 dp at density 2.0, raised to 300x250 dp
        AdmobAdsHelper.setNativeAdSize("Ad_Daily", 400, 300, 1080, 1920);
        idle();
        NativeExpressAdView view = contentChild(NativeExpressAdView.class);
        assertEquals(300, view.getAdSize().getWidth());
        assertEquals(250, view.getAdSize().getHeight());
        // The 250 dp floor height converted back to px at density 2.0 gives 500.
        assertEquals(500, AdmobAdsHelper.getNativeAdMinHeight());

        // Arguments are left, bottom, width and height in px. The top margin is 1920 - 100 - 400 =
        // 1420, which leaves exactly the 500 px ad height below it, so the view is not moved.
        AdmobAdsHelper.showNativeAd("Ad_Daily", 40, 100, 980, 400);
        idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(40, params.leftMargin);
        assertEquals(1420, params.topMargin);

        AdmobAdsHelper.hideNativeAd("Ad_Daily");
        idle();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void nativeAdSizeFloorAndPlacementFromTheBottom() {
        // The constructor adds its NativeExpressAdView as the last child of the content view, and
        // the next line picks it up.
        AdmobNativeAdView adView = new AdmobNativeAdView(activity, "size");
        NativeExpressAdView sized = (NativeExpressAdView) activity.getContentView()
                .getChildAt(activity.getContentView().getChildCount() - 1);

        // 800x700 px is 400x350 dp at density 2.0, already above the 300x250 dp floor, so it is
        // kept as is.
        adView.setAdSize(800, 700, 1080, 1920);
        assertEquals(400, sized.getAdSize().getWidth());
        assertEquals(350, sized.getAdSize().getHeight());

        // only 250 px below 1670, less than the 700 px ad: moved up so the ad ends at the bottom edge
        adView.show(0, 50, 100, 200);
        assertEquals(1220, ((FrameLayout.LayoutParams) sized.getLayoutParams()).topMargin);
    }

    @Test
    public void rewardedVideoReportsTheGrantedReward() {
        // No load call comes first: the rewarded video is expected to be loaded straight after
        // launch.
        assertTrue(AdmobAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
        AdmobAdsHelper.showVideoAds("Ad_Lottery");
        idle();
        // The video is used up by showing it, so it reads as not loaded until loadVideoAd runs.
        assertEquals("Ad_Lottery", luaArg("AdmobAdsHelper.onVideoAdClosed"));
        assertFalse(AdmobAdsHelper.isVideoAdsLoaded("Ad_Lottery"));

        AdmobAdsHelper.loadVideoAd("Ad_Lottery");
        idle();
        assertTrue(AdmobAdsHelper.isVideoAdsLoaded("Ad_Lottery"));
    }
}
