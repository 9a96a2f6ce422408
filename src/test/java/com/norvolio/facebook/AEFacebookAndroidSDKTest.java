/*
 * Exercises AEFacebookAndroidSDK's login, session, share and invite flows in the way Lua calls
 * them. Screens started for a result are answered with answer(), which plays back the result code
 * and extras the Facebook screen would return. Those results reach the wrapper through
 * AppActivity.onActivityResult. Outcomes are read from the current AccessToken, string properties,
 * recorded app events, tracker events, and the calls and retain counts seen on the Lua bridge.
 */
package com.norvolio.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.bubblmoana.omg.R;
import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.kochava.android.tracker.EventType;
import com.kochava.android.tracker.Feature;
import com.norvolio.AppTestCase;
import com.norvolio.analytics.facebook.FBAnalytics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AEFacebookAndroidSDKTest extends AppTestCase {
    /**
     * One day in milliseconds, used for tokens that expire a day ahead or expired a day ago.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * A token for user 1001 that expires expiresInMs from now; a negative value gives a token that
     * has already expired.
     */
    private static AccessToken token(long expiresInMs, String... permissions) {
        return new AccessToken("token-1001", "1001", Arrays.asList(permissions),
                new Date(System.currentTimeMillis() + expiresInMs));
    }

    /**
     * Searches back from the newest app event and returns the bundle of the first one with that
     * name, or null if none matches.
     */
    private static Bundle lastEvent(String name) {
        for (int i = AppEventsLogger.sEvents.size() - 1; i >= 0; i--) {
            Pair<String, Bundle> event = AppEventsLogger.sEvents.get(i);
            if (event.first.equals(name)) {
                return event.second;
            }
        }
        return null;
    }

    @Test
    public void loginAnsweredWithATokenMakesItCurrent() {
        // Sets the page that completion reports as FBLogin_Page.
        FBAnalytics.getInstance().onBtnFBLoginClickedEvent("Map");
        AEFacebookAndroidSDK.loginFacebook();
        // Straight after the login screen is started, the authentication-finished property reads
        // False.
        assertEquals("False", AEFacebookAndroidSDK.getStrPropValue("AEFacebook_IsFacebookAuthenticationFinished"));
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        AEFacebookAndroidSDK.loginFacebook();
        // A second loginFacebook while one is pending starts no new screen.
        assertNull("a login already pending is ignored", shadowOf(activity).getNextStartedActivityForResult());

        // The first answer carries no publish_actions, so the login is not finished, no token
        // becomes current, and a second screen asks for publish_actions.
        answer("com.facebook.LOGIN", Activity.RESULT_OK,
                new Intent().putExtra("access_token", "token-1000").putExtra("user_id", "1001"));
        assertEquals("False", AEFacebookAndroidSDK.getStrPropValue("IsFacebookAuthenticationFinished"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(Arrays.asList("publish_actions"),
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayListExtra("permissions"));
        // The second answer holds token-1001; the login finishes, the token becomes current, and
        // its token and id read back as properties.
        answer("com.facebook.LOGIN", Activity.RESULT_OK,
                new Intent().putExtra("access_token", "token-1001").putExtra("user_id", "1001"));
        assertEquals("True", AEFacebookAndroidSDK.getStrPropValue("IsFacebookAuthenticationFinished"));
        assertEquals("True", AEFacebookAndroidSDK.checkLoginFacebook());
        assertEquals("token-1001", AEFacebookAndroidSDK.getStrPropValue("FacebookToken"));
        assertEquals("1001", AEFacebookAndroidSDK.getStrPropValue("FaceBookId"));
        // The page stored by onBtnFBLoginClickedEvent is reported on completion with result
        // Success.
        assertEquals("Map", lastEvent("ae_fb_login_complete").getString("FBLogin_Page"));
        assertEquals("Success", lastEvent("ae_fb_login_complete").getString("FBLogin_Result"));
        // Exactly one tracker event, a registration carrying the Facebook user id as content_id.
        assertEquals(EventType.RegistrationComplete, Feature.sEvents.get(0).mEventType);
        assertEquals("1001", Feature.sEvents.get(0).mFields.get("content_id"));
        assertEquals(1, Feature.sEvents.size());
        // Lua is told to turn the expiry notice off, with an empty argument.
        assertEquals("", luaArg("setFacebookExpiredNotifyUnenable"));
        // A token that can publish survives checkAccessToken, so the user stays logged in.
        AEFacebookAndroidSDK.checkAccessToken();
        assertEquals("True", AEFacebookAndroidSDK.checkLoginFacebook());
    }

    @Test
    public void declinedPublishPermissionEndsTheLogin() {
        AEFacebookAndroidSDK.loginFacebook();
        answer("com.facebook.LOGIN", Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1000"));
        // The second answer grants only public_profile, so the login ends instead of asking a
        // third time.
        answer("com.facebook.LOGIN", Activity.RESULT_OK, new Intent().putExtra("access_token", "token-1001")
                .putStringArrayListExtra("permissions", new ArrayList<String>(Arrays.asList("public_profile"))));
        // Drains the two screens already started, so the next read shows that no third one was
        // started.
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivityForResult();
        assertNull("no third screen", shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("True", AEFacebookAndroidSDK.getStrPropValue("IsFacebookAuthenticationFinished"));
    }

    @Test
    public void cancelledOrFailedLoginShowsTheLoginError() {
        // A cancel and an error extra both show the same localized login error dialog.
        String strError = activity.getString(R.string.facebook_login_error);
        AEFacebookAndroidSDK.loginFacebook();
        answer("com.facebook.LOGIN", Activity.RESULT_CANCELED, null);
        assertEquals(strError, latestDialogMessage());
        // No login button event came first in this test, so the page is the default NoPage.
        assertEquals("NoPage", lastEvent("ae_fb_login_complete").getString("FBLogin_Page"));
        assertEquals("Cancel", lastEvent("ae_fb_login_complete").getString("FBLogin_Result"));

        AEFacebookAndroidSDK.loginFacebook();
        answer("com.facebook.LOGIN", Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertEquals(strError, latestDialogMessage());
        assertEquals("Error", lastEvent("ae_fb_login_complete").getString("FBLogin_Result"));
        // A failed login still marks authentication finished and leaves no current token.
        assertEquals("True", AEFacebookAndroidSDK.getStrPropValue("IsFacebookAuthenticationFinished"));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void sessionQueriesForNoValidAndExpiredTokens() {
        // With no token: not logged in, counted as expired, null token and id, and an unknown
        // property name reads as an empty string.
        assertEquals("False", AEFacebookAndroidSDK.checkLoginFacebook());
        assertFalse(AEFacebookAndroidSDK.isFacebookLogin());
        assertTrue(AEFacebookAndroidSDK.isAccessTokenExpired());
        assertNull(AEFacebookAndroidSDK.getFacebookToken());
        assertNull(AEFacebookAndroidSDK.getFacebookId());
        assertEquals("", AEFacebookAndroidSDK.getStrPropValue("Unknown"));

        AccessToken.setCurrentAccessToken(token(DAY_MS, "public_profile"));
        assertEquals("True", AEFacebookAndroidSDK.checkLoginFacebook());
        assertFalse(AEFacebookAndroidSDK.isAccessTokenExpired());
        assertEquals("token-1001", AEFacebookAndroidSDK.getFacebookToken());
        assertEquals("1001", AEFacebookAndroidSDK.getFacebookId());

        // An expired token still counts for isFacebookLogin, but checkLoginFacebook answers False.
        AccessToken.setCurrentAccessToken(token(-DAY_MS, "public_profile"));
        assertEquals("False", AEFacebookAndroidSDK.checkLoginFacebook());
        assertTrue(AEFacebookAndroidSDK.isFacebookLogin());
        assertTrue(AEFacebookAndroidSDK.isAccessTokenExpired());
    }

    @Test
    public void checkAccessTokenAndLogoutTellLua() {
        AccessToken.setCurrentAccessToken(token(DAY_MS, "publish_actions"));
        AEFacebookAndroidSDK.checkAccessToken();
        assertTrue("a token that can publish stays", AEFacebookAndroidSDK.isFacebookLogin());

        // Without publish_actions, checkAccessToken drops the login and, once the looper runs,
        // tells Lua to show the expiry notice.
        AccessToken.setCurrentAccessToken(token(DAY_MS, "public_profile"));
        AEFacebookAndroidSDK.checkAccessToken();
        assertFalse(AEFacebookAndroidSDK.isFacebookLogin());
        idle();
        assertEquals(1, luaCount("setFacebookExpiredNotifyEnable("));

        AccessToken.setCurrentAccessToken(token(DAY_MS, "public_profile"));
        // Logout clears the token and adds one more of each Lua call, which brings both counts to
        // 2.
        AEFacebookAndroidSDK.logoutFacebook();
        idle();
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(2, luaCount("setFacebookExpiredNotifyEnable("));
        assertEquals(2, luaCount("setFacebookExpiredNotifyUnenable("));
    }

    @Test
    public void shareCallsItsLuaFunctionOnceThenReleasesIt() {
        AccessToken.setCurrentAccessToken(token(DAY_MS, "publish_actions"));
        // Shared with publish rights, the share succeeds at once; Lua function handle 7 receives
        // success and is then released, its retain count back at 0.
        AEFacebookAndroidSDK.facebookShare("12", "Title", "Text", 7);
        idle();
        assertEquals("success", luaArg("function 7"));
        assertEquals(0, (int) Cocos2dxLuaJavaBridge.sRetainCounts.get(7));
        ShareLinkContent content = (ShareLinkContent) ShareApi.sShares.get(0).first;
        // The level 12 share is tagged share_level, and its image url ends in level_12_en.jpg.
        assertEquals("share_level", content.getContentUrl().getQueryParameter("utm_source"));
        assertTrue(content.getImageUrl().toString().endsWith("/level_12_en.jpg"));
        // A cancel arriving after the success must not call the released function a second time.
        ShareApi.sShares.get(0).second.onCancel();
        idle();
        assertEquals("a second result is not delivered", 1, luaCount("function 7("));

        AEFacebookAndroidSDK.facebookShare("endless", "Title", "Text", 8);
        // Here the cancel is the first result, so function 8 receives cancel exactly once and the
        // link is tagged share_endless.
        ShareApi.sShares.get(1).second.onCancel();
        idle();
        assertEquals("cancel", luaArg("function 8"));
        assertEquals(1, luaCount("function 8("));
        assertEquals("share_endless", ((ShareLinkContent) ShareApi.sShares.get(1).first).getContentUrl().getQueryParameter("utm_source"));

        // Without a token the share ends at once with error, and the handle is still released.
        AccessToken.setCurrentAccessToken(null);
        AEFacebookAndroidSDK.facebookShare("3", "Title", "Text", 9);
        idle();
        assertEquals("error", luaArg("function 9"));
        assertEquals(0, (int) Cocos2dxLuaJavaBridge.sRetainCounts.get(9));
    }

    @Test
    public void inviteCallsItsLuaFunctionWithEachOutcome() throws Exception {
        // The invite method is private, so reflection reaches it; its arguments are the recipient
        // ids, the Lua function handle and the message.
        Method invite = AEFacebookAndroidSDK.class.getDeclaredMethod("inviteFriendsInGameNoDialog", String.class, int.class, String.class);
        invite.setAccessible(true);

        invite.invoke(null, "2001,2002", 5, "Play with me");
        // Peeking leaves the request queued for answer(); the ids pass through as the to extra,
        // and the title is the localized invite string.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("2001,2002", request.getStringExtra("to"));
        assertEquals(activity.getString(R.string.facebook_invite_friends), request.getStringExtra("title"));
        answer("com.facebook.GAME_REQUEST", Activity.RESULT_OK, new Intent().putExtra("request", "req-1"));
        assertEquals("success", luaArg("function 5"));
        assertEquals(0, (int) Cocos2dxLuaJavaBridge.sRetainCounts.get(5));

        invite.invoke(null, "2001", 6, "Play with me");
        answer("com.facebook.GAME_REQUEST", Activity.RESULT_CANCELED, null);
        assertEquals("cancel", luaArg("function 6"));

        invite.invoke(null, "2001", 7, "Play with me");
        // An error extra in an OK result is delivered as error, exactly once.
        answer("com.facebook.GAME_REQUEST", Activity.RESULT_OK, new Intent().putExtra("error", "blocked"));
        assertEquals("error", luaArg("function 7"));
        assertEquals(1, luaCount("function 7("));
    }

    @Test
    public void storySharesTellTheNativeSideTheirResult() {
        // With no token, the level story reports onShareError to FacebookShareDelegate with Result
        // false.
        FacebookSharer.shareCompleteLevelStory("3", "Title", "Text", "https://media.example/level.png");
        idle();
        assertEquals("{\"Result\":false}", luaArg("FacebookShareDelegate.onShareError"));

        AccessToken.setCurrentAccessToken(token(DAY_MS, "publish_actions"));
        FacebookSharer.shareCompleteLevelStory("3", "Title", "Text", "https://media.example/level.png");
        FacebookSharer.sharePassBlackbeardTestStory("Title", "Text", "https://media.example/pass.png");
        FacebookSharer.shareGetMedalStory("Title", "Text", "https://media.example/medal.png");
        FacebookSharer.shareWinInPkStory("Title", "Text", "https://media.example/pk.png");
        idle();
        // With publish rights all four stories succeed. They sit at sShares indices 1 to 4 after
        // the first attempt at 0, so index 3 is the medal story.
        assertEquals(4, luaCount("FacebookShareDelegate.onShareSuccess({\"Result\":true})"));
        ShareOpenGraphContent medal = (ShareOpenGraphContent) ShareApi.sShares.get(3).first;
        // The medal object's og:url ends with share_medal_ followed by the user id 1001.
        assertTrue(medal.getAction().getObject("medal").getString("og:url").endsWith("share_medal_1001"));

        // A cancel on the last share reports onShareCancel, and the error count stays at the
        // single one from the start.
        ShareApi.sShares.get(4).second.onCancel();
        idle();
        assertEquals("{\"Result\":false}", luaArg("FacebookShareDelegate.onShareCancel"));
        assertEquals(1, luaCount("FacebookShareDelegate.onShareError("));
    }
}
