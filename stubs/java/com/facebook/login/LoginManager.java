/*
 * Stand-in for the Facebook SDK's LoginManager (the sign-in service is not rebuilt here). A login
 * starts the login screen for a result and stays pending until that result comes back through the
 * CallbackManager: OK with an "access_token" extra (and "user_id", and the "permissions" granted,
 * the asked ones when absent) is success, an "error" extra is an error, CANCELED is cancel. A read
 * login refuses publish and manage permissions, and a publish login any other, as the SDK does, by
 * throwing before it starts.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    /**
     * Every token expires a fixed 60 days from login (5,184,000,000 ms), whatever the login
     * answered. The real SDK takes the expiry the server sends.
     */
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager sInstance = null;

    private List<String> mPendingRequest = null;
    private DefaultAudience mDefaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior mLoginBehavior = LoginBehavior.SSO_WITH_FALLBACK;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /** The permissions of the login in progress, or null when none is. */
    public List<String> getPendingLoginRequest() {
        return mPendingRequest;
    }

    public void setDefaultAudience(DefaultAudience defaultAudience) {
        mDefaultAudience = defaultAudience;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        mLoginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).registerCallback(REQUEST_CODE, new CallbackManager.ResultCallback() {
            public void onActivityResult(int resultCode, Intent data) {
                List<String> asked = mPendingRequest;
                mPendingRequest = null;
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                    List<String> granted = data.getStringArrayListExtra("permissions");
                    AccessToken token = new AccessToken(data.getStringExtra("access_token"),
                            data.getStringExtra("user_id"), granted != null ? granted : asked,
                            new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
                    Set<String> denied = new HashSet<String>(asked);
                    denied.removeAll(token.getPermissions());
                    callback.onSuccess(new LoginResult(token, denied));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Login answered without a token"));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, false);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions, true);
    }

    private void logIn(Activity activity, Collection<String> permissions, boolean publish) {
        for (String permission : permissions) {
            if ((permission.startsWith("publish") || permission.startsWith("manage")) != publish) {
                throw new FacebookException("A " + (publish ? "publish" : "read") + " login can't ask for " + permission);
            }
        }
        mPendingRequest = new ArrayList<String>(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<String>(permissions))
                .putExtra("audience", mDefaultAudience.name())
                .putExtra("behavior", mLoginBehavior.name()), REQUEST_CODE);
    }

    public void logOut() {
        // Only the current access token is cleared here. The real logOut also clears the current
        // profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
