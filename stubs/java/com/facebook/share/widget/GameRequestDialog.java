/*
 * Stand-in for the Facebook SDK's GameRequestDialog: show starts the request screen for a result,
 * and the CallbackManager hands its answer back: OK with a "request" id (and the "to" recipients)
 * is success, an "error" extra is an error, CANCELED is cancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 64213;

    private final Activity mActivity;

    public GameRequestDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        ((CallbackManager.Registry) callbackManager).registerCallback(REQUEST_CODE, new CallbackManager.ResultCallback() {
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("request")) {
                    callback.onSuccess(new Result(data.getStringExtra("request"), data.getStringArrayListExtra("to")));
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Game request answered without a request id"));
                }
            }
        });
    }

    public void show(GameRequestContent content) {
        mActivity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST")
                .putExtra("message", content.getMessage())
                .putExtra("to", content.getTo())
                .putExtra("title", content.getTitle()), REQUEST_CODE);
    }

    public static final class Result {
        private final String mRequestId;
        private final List<String> mRecipients;

        public Result(String requestId, List<String> recipients) {
            mRequestId = requestId;
            mRecipients = recipients;
        }

        public String getRequestId() {
            return mRequestId;
        }

        public List<String> getRequestRecipients() {
            return mRecipients;
        }
    }
}
