/*
 * Stand-in for the Facebook SDK's AccessTokenTracker: tracks from its creation until stopTracking.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    static final List<AccessTokenTracker> sTracking = new ArrayList<AccessTokenTracker>();

    public AccessTokenTracker() {
        sTracking.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        sTracking.remove(this);
    }
}
