/*
 * Stand-in for the engine's PSNetwork helper: asks ConnectivityManager whether a network is up.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PSNetwork {
    public static boolean isInternetConnectionAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Cocos2dxActivity.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
