/*
 * Stand-in for the Facebook SDK's ShareApi (no post reaches Facebook): records each share with its
 * callback, and answers later on the main looper, with success when a current token exists and an
 * error without one.
 */
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class ShareApi {
    public static final List<Pair<ShareContent, FacebookCallback<Sharer.Result>>> sShares =
            new ArrayList<Pair<ShareContent, FacebookCallback<Sharer.Result>>>();

    public static void share(ShareContent shareContent, final FacebookCallback<Sharer.Result> callback) {
        sShares.add(new Pair<ShareContent, FacebookCallback<Sharer.Result>>(shareContent, callback));
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (accessToken == null) {
                    callback.onError(new FacebookException("Share requires a current access token"));
                } else {
                    callback.onSuccess(new Sharer.Result());
                }
            }
        });
    }
}
