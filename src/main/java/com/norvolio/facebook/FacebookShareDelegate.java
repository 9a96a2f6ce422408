/*
 * Forwards Facebook share outcomes to native code. Each callback posts to the Cocos2d-x GL thread,
 * builds a JSON object with a Result flag and passes its text to the matching native method.
 * Success sends true, while cancel and error both send false and are told apart only by which
 * native method receives them. The activity comes from the Cocos2d-x context, which must be a
 * Cocos2dxActivity for the cast to work.
 */
package com.norvolio.facebook;

import com.norvolio.util.LogUtil;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShareDelegate implements FacebookCallback<Sharer.Result>
{
    /**
     * Implemented in native code, so the native library must be loaded before a share result
     * arrives; the callbacks below call these only on the GL thread.
     */
    public static native void onShareCancel(String message);

    public static native void onShareError(String message);

    public static native void onShareSuccess(String message);

    private static String TAG = FacebookShareDelegate.class.getName();


    @Override
    public void onSuccess(final Sharer.Result result)
    {
        LogUtil.d(TAG, "Share Success!");

        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        activity.runOnGLThread
        (
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The text sent is {"Result":true}. The catch is there because put
                        // declares JSONException; if it ever fired, "{}" would be sent instead.
                        JSONObject jo = new JSONObject();

                        try
                        {
                            jo.put("Result", true);
                        }
                        catch (JSONException e)
                        {
                            LogUtil.e(TAG, "Build Share Result Eror", e);
                        }

                        onShareSuccess(jo.toString());
                    }
                }
        );
    }

    @Override
    public void onCancel()
    {
        LogUtil.d(TAG, "Share Cancel!");

        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        activity.runOnGLThread
        (
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JSONObject jo = new JSONObject();

                        try
                        {
                            // Sends {"Result":false}, the same payload as an error.
                            jo.put("Result", false);
                        }
                        catch (JSONException e)
                        {
                            LogUtil.e(TAG, "Build Share Result Eror", e);
                        }

                        onShareCancel(jo.toString());
                    }
                }
        );
    }

    @Override
    public void onError(FacebookException error)
    {
        // The error is only logged; the native side receives nothing but the false flag.
        LogUtil.e(TAG, "Share error!", error);

        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();

        activity.runOnGLThread
        (
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        JSONObject jo = new JSONObject();

                        try
                        {
                            jo.put("Result", false);
                        }
                        catch (JSONException e)
                        {
                            LogUtil.e(TAG, "Build Share Result Eror", e);
                        }

                        // Delivered through onShareError rather than onShareCancel, which is the
                        // only thing that separates an error from a cancel.
                        onShareError(jo.toString());
                    }
                }
        );
    }
}
