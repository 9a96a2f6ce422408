/*
 * Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here): initialisation only.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context sContext = null;

    public static void sdkInitialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
