/*
 * Stand-in for the Facebook SDK's AppLinkData: the deferred link lookup answers later, on the main
 * looper, with no link unless a test's own call set sDeferredTargetUri.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    public static Uri sDeferredTargetUri = null;

    private final Uri mTargetUri;

    private AppLinkData(Uri targetUri) {
        mTargetUri = targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        final Uri targetUri = sDeferredTargetUri;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(targetUri == null ? null : new AppLinkData(targetUri));
            }
        });
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }
}
