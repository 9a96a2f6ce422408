/*
 * Bridges the Facebook SDK to Lua code running on the Cocos2d-x GL thread, covering login with
 * read and then publish permissions, token queries, link sharing and game requests. initFacebook
 * must run first, because it stores the activity, login manager, callback manager and request
 * dialog in static fields that the other methods read, and onActivityResult must pass activity
 * results to that callback manager before login and dialog callbacks can fire. SDK calls are
 * posted to the UI thread and results are posted back to the GL thread, where a retained Lua
 * function ID is called once and then released. Lua learns that a login has finished by polling
 * IsFacebookAuthenticationFinished through getStrPropValue, while the tracker built in onResume
 * pushes token loss or token arrival to global Lua functions.
 */
package com.norvolio.facebook;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.norvolio.analytics.facebook.FBAnalytics;
import com.norvolio.analytics.kochava.KCVAnalytics;
import com.norvolio.util.CommonUtil;
import com.norvolio.util.DialogUtil;
import com.norvolio.util.LogUtil;
import com.bubblmoana.omg.R;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class AEFacebookAndroidSDK
{
    // define tag style
    private static String TAG = AEFacebookAndroidSDK.class.getName();
    /**
     * Created lazily by getInstance; static methods such as checkAccessToken, checkLoginFacebook
     * and getStrPropValue read it directly, so getInstance must have run before they are called.
     */
    private static AEFacebookAndroidSDK sInstance;
    // Facebook parameters
    private static LoginManager loginManager;
    private static AppActivity appActivity;
    private static CallbackManager callbackManager;
    /**
     * Cached token, set by initFacebook, on each resume and on a completed login; the query
     * methods below read AccessToken's current token instead of this field.
     */
    private static AccessToken accessToken;
    private AccessTokenTracker accessTokenTracker;
    private static GameRequestDialog requestDialog;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AEFacebookAndroidSDK getInstance()
    {
        if (null == sInstance)
        {
            sInstance = new AEFacebookAndroidSDK();
        }
        return sInstance;
    }

    public void initFacebook(AppActivity currentActivity)
    {
        appActivity = currentActivity;

        // The SDK is initialized before LoginManager, AccessToken and the dialog are touched,
        // which is why it is the first step.
        FacebookSdk.sdkInitialize(currentActivity.getApplicationContext());
        loginManager = LoginManager.getInstance();

        accessToken = AccessToken.getCurrentAccessToken();

        // Shared by the request dialog registered here and by each login callback, and fed by
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();

        requestDialog = new GameRequestDialog(appActivity);

        // Each outcome posts to the GL thread, calls the retained Lua invite callback once with
        // "success", "cancel" or "error", then releases it and sets the ID to 0, so any later
        // result finds nothing to call.
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>()
        {
            public void onSuccess(GameRequestDialog.Result result)
            {
                String id = result.getRequestId();
                LogUtil.d(TAG, "request dialog return success. request_id = " + id.toString() + ",ids = " + result.getRequestRecipients());

                AEFacebookAndroidSDK.appActivity.runOnGLThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Zero means no invite callback is pending; inviteFriendsInGameNoDialog
                        // stores and retains the ID before it shows the dialog.
                        if (AEFacebookAndroidSDK.inviteResultLuaFunctionId > 0)
                        {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(AEFacebookAndroidSDK.inviteResultLuaFunctionId, "success");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(AEFacebookAndroidSDK.inviteResultLuaFunctionId);
                            AEFacebookAndroidSDK.inviteResultLuaFunctionId = 0;
                        }
                    }
                });
            }

            public void onCancel()
            {
                LogUtil.d(TAG, "request dialog return cancel.");

                AEFacebookAndroidSDK.appActivity.runOnGLThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (AEFacebookAndroidSDK.inviteResultLuaFunctionId > 0)
                        {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(AEFacebookAndroidSDK.inviteResultLuaFunctionId, "cancel");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(AEFacebookAndroidSDK.inviteResultLuaFunctionId);
                            AEFacebookAndroidSDK.inviteResultLuaFunctionId = 0;
                        }
                    }
                });
            }

            public void onError(FacebookException error)
            {
                LogUtil.e(TAG, "request dialog return failed. error = ", error);

                AEFacebookAndroidSDK.appActivity.runOnGLThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (AEFacebookAndroidSDK.inviteResultLuaFunctionId > 0)
                        {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(AEFacebookAndroidSDK.inviteResultLuaFunctionId, "error");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(AEFacebookAndroidSDK.inviteResultLuaFunctionId);
                            AEFacebookAndroidSDK.inviteResultLuaFunctionId = 0;
                        }
                    }
                });
            }
        });
    }

    /**
     * A new token tracker is created on every resume, the previous one stopped. Lua is told when a
     * token disappears (expired or logged out) or first appears.
     */
    public void onResume()
    {
        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(AppActivity.getInstance());
        // Facebook
        if (accessTokenTracker != null)
        {
            // Stopping the previous tracker leaves only one listener active, so Lua is not told
            // twice about the same token change.
            accessTokenTracker.stopTracking();
        }
        accessTokenTracker = new AccessTokenTracker()
        {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken)
            {
                // Only the transitions from a token to null and from null to a token notify Lua;
                // one token replaced by another, as after a refresh, calls neither function.
                if ((oldAccessToken != null) && (currentAccessToken == null))
                {
                    AppActivity.getInstance().runOnGLThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LogUtil.d(TAG, "-----callLua setFacebookExpiredNotifyEnable Begin -----");
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setFacebookExpiredNotifyEnable", "");
                            LogUtil.d(TAG, "-----callLua setFacebookExpiredNotifyEnable end -----");
                        }
                    });
                }
                else if ((oldAccessToken == null) && (currentAccessToken != null))
                {
                    AppActivity.getInstance().runOnGLThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LogUtil.d(TAG, "-----callLua setFacebookExpiredNotifyUnenable Begin -----");
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setFacebookExpiredNotifyUnenable", "");
                            LogUtil.d(TAG, "-----callLua setFacebookExpiredNotifyUnenable end -----");
                        }
                    });
                }
            }
        };

        // The cached token is read again and a refresh is started; any change the refresh makes
        // reaches the tracker created just above.
        accessToken = AccessToken.getCurrentAccessToken();
        refreshAccessTokenAsync();
    }

    public void onPause()
    {
        // Logs 'app deactivate' App Event.
        AppEventsLogger.deactivateApp(AppActivity.getInstance());
    }

    /**
     * Depends on onResume having run, since the tracker is only created there.
     */
    public void onDestroy()
    {
        // Facebook
        accessTokenTracker.stopTracking();
    }

    /**
     * Must be called from the activity's own onActivityResult, or the login and game request
     * callbacks never run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogUtil.d(TAG, "onActivityResult ");
        // Facebook
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point for Lua; the login itself runs on the UI thread through the instance.
     */
    public static void loginFacebook()
    {
        appActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Facebook
                getInstance().login();
            }
        });
    }

    public void login()
    {
        // If a login is already pending, this call returns with the flag untouched, so Lua keeps
        // polling the earlier attempt.
        if (loginManager.getPendingLoginRequest() != null)
        {
            return;
        }
        if (!FacebookSdk.isInitialized())
        {
            return;
        }

        // Lua polls this flag through getStrPropValue. The last screen's answer sets it back to true.
        IsFacebookAuthenticationFinished = false;
        // A current, unexpired token is logged out first, so every call that gets this far starts
        // a fresh login.
        boolean bLogin = checkLogin();
        if (bLogin)
        {
            logout();
        }

        print("-----------login");
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        // Tries native app login first and falls back to a web dialog.
        loginManager.setLoginBehavior(LoginBehavior.SSO_WITH_FALLBACK);
        // logInWithReadPermissions takes read permissions only; a publish permission makes it throw,
        // so "publish_actions" is asked for in a publish login once the read one succeeds.
        List<String> permissionNeeds = Arrays.asList("email", "public_profile", "user_friends");
        // This one callback receives both the read login and the publish login it starts, because
        // both go through the same login manager.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            public void onSuccess(LoginResult result)
            {
                LogUtil.e(TAG, "onSuccess");
                accessToken = result.getAccessToken();
                // The read login is followed by one publish login for "publish_actions", which the
                // shares post with; its answer comes back here. A decline ends the login as it is.
                if (!accessToken.getPermissions().contains("publish_actions") && !result.getRecentlyDeniedPermissions().contains("publish_actions"))
                {
                    loginManager.logInWithPublishPermissions(appActivity, Arrays.asList("publish_actions"));
                    return;
                }
                // Reached when publish_actions was already granted, or on the second pass when it
                // was granted or is among the recently denied permissions. For example, a first
                // pass granting email, public_profile and user_friends with nothing denied starts
                // the publish login and returns instead. Only here is the flag set and the token
                // made current.
                IsFacebookAuthenticationFinished = true;
                AccessToken.setCurrentAccessToken(accessToken);
                print(" userid " + accessToken.getUserId());

                // Both analytics events fire only on this completed path and never after the read
                // step alone.
                FBAnalytics.getInstance().onFacebookLoginSuccess();
                KCVAnalytics.onFacebookBind();
            }

            @Override
            public void onCancel()
            {
                LogUtil.e(TAG, "onCancel");
                // Cancel and error both show the same message and both end the authentication;
                // only the analytics call differs.
                IsFacebookAuthenticationFinished = true;

                DialogUtil.showMessage(appActivity, appActivity.getResources().getString(R.string.facebook_login_error));
                FBAnalytics.getInstance().onFacebookLoginCancel();
            }

            @Override
            public void onError(FacebookException error)
            {
                LogUtil.e(TAG, "onError: ", error);
                DialogUtil.showMessage(appActivity, appActivity.getResources().getString(R.string.facebook_login_error));
                FBAnalytics.getInstance().onFacebookLoginError();
                IsFacebookAuthenticationFinished = true;
            }

        });

        // A FacebookException thrown while starting the login is logged and ends the
        // authentication, so Lua's polling sees it finished.
        try
        {
            loginManager.logInWithReadPermissions(appActivity, permissionNeeds);
        }
        catch (FacebookException e)
        {
            print("-----------FacebookException : " + e.toString());
            IsFacebookAuthenticationFinished = true;
        }
        print("-----------wait callback");
    }

    /**
     * Logs out a session that has a token but no publish permission, such as one whose user
     * declined "publish_actions" at login.
     */
    public static void checkAccessToken()
    {
        LogUtil.i(TAG, "--- checkAccessToken");
        // Uses sInstance directly. A non-null token string only means that some token exists,
        // whether it has expired or not.
        if ((!sInstance.isContainsPublishPermissions()) && (getFacebookToken() != null)) {
            sInstance.logout();
        }
        // Runs after the possible logout.
        sInstance.checkAccessTokenInvalid();
    }

    /**
     * True only when a current token exists and its granted permissions include publish_actions.
     */
    public boolean isContainsPublishPermissions()
    {
        AccessToken lastAccessToken = AccessToken.getCurrentAccessToken();
        if (lastAccessToken != null) {
            Set<String> loginedPermissions = lastAccessToken.getPermissions();
            if (loginedPermissions != null && loginedPermissions.contains("publish_actions")) {
                return true;
            }
        }
        return false;
    }

    public void checkAccessTokenInvalid()
    {
    }


    /**
     * An expired token counts as logged out here, while isFacebookLogin checks only whether a
     * token is present.
     */
    public boolean checkLogin()
    {
        LogUtil.d(TAG, "checkLogin start");
        boolean bRet = false;

        AccessToken lastAccessToken = AccessToken.getCurrentAccessToken();
        if (lastAccessToken != null && !lastAccessToken.isExpired())
        {
            LogUtil.d(TAG, "checkLogin true, access token = " + lastAccessToken.toString());
            bRet = true;
        }

        return bRet;
    }

    /**
     * Returns the strings "True" or "False" for the Lua side instead of a boolean.
     */
    public static String checkLoginFacebook()
    {
        String bRet = "False";
        LogUtil.d(TAG, "checkLoginFacebook start");
        if (null == sInstance)
        {
            LogUtil.d(TAG, "checkLoginFacebook error");
        }
        boolean bLogin = sInstance.checkLogin();
        bRet = bLogin ? "True" : "False";
        LogUtil.d(TAG, "checkLoginFacebook " + (bLogin ? "true" : "false"));
        return bRet;
    }

    public static void logoutFacebook()
    {
        AEFacebookAndroidSDK.getInstance().logout();
    }

    public void logout()
    {
        LogUtil.i(TAG, "logout");
        loginManager.logOut();
    }

    /**
     * Checks presence only, so an expired token still returns true.
     */
    public static boolean isFacebookLogin()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return null == accessToken ? false : true;
    }

    /**
     * True for a missing token as well as an expired one. With no token, both this method and the
     * negation of isFacebookLogin give true; with an expired token, this gives true while
     * isFacebookLogin also gives true.
     */
    public static boolean isAccessTokenExpired()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (null == accessToken || accessToken.isExpired());
    }

    /**
     * The refresh runs on the UI thread, and its outcome comes back through the SDK, where the
     * tracker from onResume can see it.
     */
    public static void refreshAccessTokenAsync()
    {
        Log.d(TAG, "refreshAccessTokenAsync Begin");
        AppActivity.getInstance().runOnUiThread(new Runnable()
        {
            public void run()
            {
                AccessToken.refreshCurrentAccessTokenAsync();
            }
        });
    }

    /**
     * Null when there is no current token; getStrPropValue passes that null straight to its
     * caller.
     */
    public static String getFacebookToken()
    {
        print("getFacebookToken start");
        String szRet = null;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null)
        {
            szRet = accessToken.getToken();
        }
        else
        {
            print("getFacebookToken null");
        }
        return szRet;
    }

    /**
     * Null when there is no current token, otherwise that token's user ID.
     */
    public static String getFacebookId()
    {
        String szRet = null;
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null)
        {
            szRet = accessToken.getUserId();
        }
        return szRet;
    }

    public static void print(String str)
    {
        LogUtil.d("AEFacebookAndroidSDK", str);
    }

    /**
     * Matches on the end of the name and is case-sensitive, so any prefix is ignored:
     * "X.FacebookToken" returns the token, while "FacebookID" matches nothing because "FaceBookId"
     * must match exactly. The checks run in order, the first suffix that matches wins, and an
     * unknown name returns "".
     */
    public static String getStrPropValue(String strPropName)
    {
        print("getStrPropValue " + strPropName);
        String szRet = "";
        if (strPropName.endsWith("IsFacebookAuthenticationFinished"))
        {
            if (sInstance.IsFacebookAuthenticationFinished)
            {
                LogUtil.d("AEFacebookAndroidSDK", "IsFacebookAuthenticationFinished true");
                szRet = "True";
            }
            else
            {
                LogUtil.d("AEFacebookAndroidSDK", "IsFacebookAuthenticationFinished false");
                szRet = "False";
            }
        }
        else if (strPropName.endsWith("FacebookToken"))
        {
            szRet = getFacebookToken();
        }
        else if (strPropName.endsWith("FaceBookId"))
        {
            szRet = getFacebookId();
        }
        else if (strPropName.endsWith("UploadCallBacked"))
        {
            szRet = sInstance.UploadCallBacked ? "True" : "False";
        }
        else if (strPropName.endsWith("UploadSuccessful"))
        {
            szRet = sInstance.UploadSuccessful ? "True" : "False";
        }
        return szRet;
    }

    /**
     * Only one share callback is tracked at a time; its ID is retained here and released when the
     * first result arrives.
     */
    public static void facebookShare(final String level, final String shareTitle, final String shareContext, final int luaFunctionId)
    {
        print("facebookShare level = " + level + ", callback function = " + luaFunctionId);
        print("facebookShare title = " + shareTitle);
        print("facebookShare title = " + shareContext);
        shareResultLuaFunctionId = luaFunctionId;
        Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
        appActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                print("share to facebook");
                String sEx = appActivity.getResources().getString(R.string.facebook_share_image_EX);

                // A numeric level such as "12" keeps the level link, and any other value, such as
                // "endless", switches to the second link. The image name joins the level with the
                // suffix from the resource.
                Uri contentUrl = Uri.parse("https://game.example/play?utm_source=share_level");
                if (!CommonUtil.isNumeric(level))
                {
                    contentUrl = Uri.parse("https://game.example/play?utm_source=share_endless");
                }
                Uri imageUrl = Uri.parse("https://media.example/share/level_" + level + sEx + ".jpg");
                // ShareApi posts directly with the current token and shows no dialog.
                ShareLinkContent sharecontent = new ShareLinkContent.Builder().setContentUrl(contentUrl).setContentTitle(shareTitle).setContentDescription(shareContext).setImageUrl(imageUrl).build();

                ShareApi.share(sharecontent, new FacebookCallback<Sharer.Result>()
                {
                    @Override
                    public void onSuccess(Sharer.Result result)
                    {
                        print("share success");
                        AEFacebookAndroidSDK.appActivity.runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Same once-only pattern as the invite callback: call the
                                // function, release it, set the ID to 0.
                                if (shareResultLuaFunctionId > 0)
                                {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareResultLuaFunctionId, "success");
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
                                    shareResultLuaFunctionId = 0;
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel()
                    {
                        print("share cancel");
                        AEFacebookAndroidSDK.appActivity.runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (shareResultLuaFunctionId > 0)
                                {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareResultLuaFunctionId, "cancel");
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
                                    shareResultLuaFunctionId = 0;
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(FacebookException error)
                    {
                        print("share error.error msg:" + error.toString());
                        AEFacebookAndroidSDK.appActivity.runOnGLThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (shareResultLuaFunctionId > 0)
                                {
                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(shareResultLuaFunctionId, "error");
                                    Cocos2dxLuaJavaBridge.releaseLuaFunction(shareResultLuaFunctionId);
                                    shareResultLuaFunctionId = 0;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    // 向指定的好友发送游戏邀请
    private static void inviteFriendsInGameNoDialog(final String ids, final int luaFunctionId, final String inviteMessage)
    {
        // The recipient IDs arrive as one string and are passed as they are to setTo below.
        print("inviteFriendsInGameNoDialog == " + ids + ", inviteMessage = " + inviteMessage);
        // Overwrites any earlier pending invite ID; the request dialog callbacks in initFacebook
        // clear it.
        inviteResultLuaFunctionId = luaFunctionId;
        Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);

        appActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                GameRequestContent content = new GameRequestContent.Builder()
                        .setMessage(inviteMessage)
                        .setTo(ids)
                        .setTitle(appActivity.getResources().getString(R.string.facebook_invite_friends))
                        .build();

                // Shown on the UI thread; the result comes back through callbackManager to the
                // callback registered in initFacebook.
                AEFacebookAndroidSDK.requestDialog.show(content);
            }
        });
    }

    /**
     * Starts false. login sets it back to false when a login begins, and each final outcome sets
     * it to true. getStrPropValue reads it.
     */
    private boolean IsFacebookAuthenticationFinished = false;
    private boolean IsFacebookFirstAuthenticationFinished = false;
    private boolean IsManuallyLogin = false;

    /**
     * Lua function IDs shared between the methods that start a share or invite and their GL-thread
     * callbacks; 0 means none is pending.
     */
    private static int shareResultLuaFunctionId = 0;
    private static int inviteResultLuaFunctionId = 0;

    private boolean UploadCallBacked = false;
    private boolean UploadSuccessful = false;
}
