/*
 * Stand-in for the Facebook SDK's LoginResult: the token a login gave, and the permissions it asked
 * for and did not get.
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken mAccessToken;
    private final Set<String> mRecentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyDeniedPermissions) {
        mAccessToken = accessToken;
        mRecentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return mRecentlyDeniedPermissions;
    }
}
