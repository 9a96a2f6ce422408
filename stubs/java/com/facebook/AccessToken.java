/*
 * Stand-in for the Facebook SDK's AccessToken: keeps the current token and tells the live
 * AccessTokenTrackers when it changes.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken sCurrent = null;

    private final String mToken;
    private final String mUserId;
    private final Set<String> mPermissions;
    private final Date mExpires;

    public AccessToken(String token, String userId, Collection<String> permissions, Date expires) {
        mToken = token;
        mUserId = userId;
        mPermissions = new HashSet<String>(permissions);
        mExpires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldToken = sCurrent;
        sCurrent = accessToken;
        if (oldToken != accessToken) {
            for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(AccessTokenTracker.sTracking)) {
                tracker.onCurrentAccessTokenChanged(oldToken, accessToken);
            }
        }
    }

    /**
     * No server is reached: the current token stays as it is.
     */
    public static void refreshCurrentAccessTokenAsync() {
        // The token set again is the same object, so setCurrentAccessToken tells no tracker; the
        // Facebook SDK instead asks its server for a new token, which can change the current one.
        setCurrentAccessToken(sCurrent);
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public Set<String> getPermissions() {
        return mPermissions;
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + mUserId + " permissions:" + mPermissions + "}";
    }
}
