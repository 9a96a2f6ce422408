/*
 * Checks the Facebook ad views: the banner loaded at launch, the interstitial, two native views
 * and the state gate that stops loads from overlapping. Tests call the views' SDK callbacks
 * (onError, onAdLoaded) directly with chosen AdError codes. They then run idle() so that reports
 * posted to Lua arrive before luaArg or luaCount reads them. Facebook reports carry no placement
 * name, so their Lua argument is empty.
 */
package com.norvolio.ads.facebook;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bubblmoana.omg.R;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.norvolio.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class FacebookAdsTest extends AppTestCase {

    /**
     * Collects the direct children of that type in child order, so index 0 is the earliest one
     * added.
     */
    private <T extends View> List<T> contentChildren(Class<T> type) {
        List<T> views = new ArrayList<T>();
        for (int i = 0; i < activity.getContentView().getChildCount(); i++) {
            View child = activity.getContentView().getChildAt(i);
            if (type.isInstance(child)) {
                views.add(type.cast(child));
            }
        }
        return views;
    }

    @Test
    public void bannerLoadedAtStartShowsHidesAndReportsFailure() {
        // The banner is loaded while the activity launches, so its success is already in the Lua
        // log before the test calls anything.
        assertEquals("", luaArg("FacebookAdsHelper.onFacebookBannerAdLoadSuccess"));
        // The SDK ad view is the wrapper's first child and stays GONE until showBannerAd.
        FacebookBannerAdView banner = contentChildren(FacebookBannerAdView.class).get(0);
        View adView = banner.getChildAt(0);
        assertEquals(View.GONE, adView.getVisibility());

        FacebookAdsHelper.showBannerAd("Ad_Banner");
        idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        FacebookAdsHelper.hideBannerAd("Ad_Banner");
        idle();
        assertEquals(View.GONE, adView.getVisibility());

        // Shown again, then the 1001 error is reported to Lua as a load failure.
        FacebookAdsHelper.showBannerAd("Ad_Banner");
        banner.onError(null, new AdError(1001, "No fill"));
        idle();
        assertEquals("", luaArg("FacebookAdsHelper.onFacebookBannerAdLoadFail"));

        // after error 1000 the next show loads again
        banner.onError(null, new AdError(1000, "Network error"));
        // The success count is taken after the 1000 error, so only the reload that the next show
        // starts is counted.
        int nLoaded = luaCount("FacebookAdsHelper.onFacebookBannerAdLoadSuccess(");
        FacebookAdsHelper.showBannerAd("Ad_Banner");
        idle();
        assertEquals(nLoaded + 1, luaCount("FacebookAdsHelper.onFacebookBannerAdLoadSuccess("));
    }

    @Test
    public void interstitialLoadsShowsAndReportsItsClose() {
        FacebookAdsHelper.loadFullScreenAd();
        idle();
        assertTrue(FacebookAdsHelper.isIntersitialAdLoaded());

        FacebookAdsHelper.showInterstitialAd();
        idle();
        assertEquals("", luaArg("FacebookAdsHelper.onFacebookInterstitialAdClosed"));
        assertFalse(FacebookAdsHelper.isIntersitialAdLoaded());
    }

    @Test
    public void adStateGateBlocksLoadsInFlightAndReportsOnlyTheirFailures() {
        // Built on its own, outside FacebookAdsManager, so only this test's calls change its
        // state.
        FacebookInterstitialAdView view = new FacebookInterstitialAdView(activity, "gate");
        view.loadInterstitialAd();
        // The second call arrives while the first load is in flight, so the gate skips it.
        view.loadInterstitialAd();
        // error 1000 on the load in flight: reported, and a later load starts again
        view.onError(view, new AdError(1000, "Network error"));
        view.loadInterstitialAd();
        // Counts the start messages under this class's log tag: the first load and the one after
        // the error make 2, and the blocked call adds none.
        int nStarted = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FacebookInterstitialAdView.class.getName())) {
            if (item.msg.equals("Start Load a Facebook Full Screen Ad!")) {
                nStarted++;
            }
        }
        assertEquals(2, nStarted);
        idle();
        // Exactly one failure report, from the error that arrived while a load was in flight.
        assertEquals(1, luaCount("FacebookAdsHelper.onFacebookInterstitialAdLoadFail()"));

        // no load in flight: the error is not reported
        view.onError(view, new AdError(1001, "No fill"));
        idle();
        assertEquals(1, luaCount("FacebookAdsHelper.onFacebookInterstitialAdLoadFail()"));
    }

    @Test
    public void nativeAdIsBoundPlacedShownAndHidden() {
        // Unlike the banner, native ads are not loaded at launch.
        assertFalse(FacebookAdsHelper.isNativeAdLoaded("Ad_Game_Native"));
        FacebookAdsHelper.loadNativeAd("Ad_Game_Native");
        idle();
        assertTrue(FacebookAdsHelper.isNativeAdLoaded("Ad_Game_Native"));

        // Arguments are left, bottom, width and height, then screen width and height; the top
        // margin is worked out from the bottom.
        FacebookAdsHelper.showNativeAd("Ad_Game_Native", 20, 100, 600, 500, 720, 1280);
        idle();
        FacebookNativeAdView view = contentChildren(FacebookNativeAdView.class).get(0);
        assertTrue(FacebookAdsHelper.isNativeAdShown("Ad_Game_Native"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(20, params.leftMargin);
        // 1280 - 100 - 500 = 680: screen height minus bottom minus height.
        assertEquals(1280 - 100 - 500, params.topMargin);
        assertEquals(600, params.width);

        // The title, body and social context of the bound ad end in fixed suffixes, and the button
        // shows the call-to-action text.
        String title = ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString();
        assertTrue(title, title.endsWith("YOUR_NATIVE_PLACEMENT_ID title"));
        assertTrue(((TextView) view.findViewById(R.id.native_ad_body)).getText().toString().endsWith(" body"));
        assertTrue(((TextView) view.findViewById(R.id.native_ad_social_context)).getText().toString().endsWith(" social context"));
        assertEquals("Install", ((Button) view.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        // The icon gets a content description once the ad is bound.
        assertNotNull(view.findViewById(R.id.native_ad_icon).getContentDescription());

        FacebookAdsHelper.hideNativeAd("Ad_Game_Native");
        idle();
        assertFalse(FacebookAdsHelper.isNativeAdShown("Ad_Game_Native"));
    }

    @Test
    public void secondNativeViewIsLoadedBoundPlacedShownAndHidden() {
        assertFalse(FacebookAdsHelper.isNativeAdShown2());
        assertFalse(FacebookAdsHelper.isNativeAdLoaded2());
        // The first native ad is loaded too, because the first view is shown beside the second.
        FacebookAdsHelper.loadNativeAd("Ad_Game_Native");
        FacebookAdsHelper.loadNativeAd2();
        idle();
        assertTrue(FacebookAdsHelper.isNativeAdLoaded2());

        FacebookAdsHelper.showNativeAd("Ad_Game_Native", 20, 100, 600, 500, 720, 1280);
        // The second view's top margin is 1280 - 200 - 250 = 830.
        FacebookAdsHelper.showNativeAd2(10, 200, 300, 250, 720, 1280);
        idle();
        List<FacebookNativeAdView> views = contentChildren(FacebookNativeAdView.class);
        // Index 1 is the second FacebookNativeAdView in the content view's child order.
        FacebookNativeAdView view = views.get(1);
        assertTrue(FacebookAdsHelper.isNativeAdShown2());
        assertEquals(1280 - 200 - 250, ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin);
        String title = ((TextView) view.findViewById(R.id.native_ad_title)).getText().toString();
        assertTrue(title, title.endsWith("YOUR_NATIVE_PLACEMENT_ID title"));
        // Both titles end the same way, so unequal titles show that the second view bound its own
        // NativeAd.
        assertFalse("its own ad", title.equals(((TextView) views.get(0).findViewById(R.id.native_ad_title)).getText().toString()));

        FacebookAdsHelper.hideNativeAd2();
        idle();
        assertFalse(FacebookAdsHelper.isNativeAdShown2());
        // Hiding the second view leaves the first one shown.
        assertTrue("the first view stays", FacebookAdsHelper.isNativeAdShown("Ad_Game_Native"));
    }

    @Test
    public void replacedNativeAdsLateLoadIsIgnored() {
        // The test expects a loaded callback for a NativeAd that the view did not start to be
        // ignored.
        FacebookNativeAdView view = new FacebookNativeAdView(activity, "late");
        view.onAdLoaded(new NativeAd(activity, "late"));
        assertFalse(view.isNativeAdLoaded());

        // startNewAd starts the view's own load, and that load's callback is accepted.
        view.startNewAd(false);
        idle();
        assertTrue(view.isNativeAdLoaded());
    }
}
