/*
 * Posts game achievements to Facebook from static entry points, each of which moves onto the
 * activity's UI thread before it builds and sends share content. Two methods post a plain link
 * share with the caller's title, description and image. The other two build an Open Graph object,
 * wrap it in a custom action and publish it as Open Graph content. Every share goes through
 * ShareApi with a new FacebookShareDelegate. All methods rely on Cocos2dxActivity.getContext()
 * being the running Cocos2dxActivity, and the Open Graph methods also need a current Facebook
 * access token.
 */
package com.norvolio.facebook;

import android.net.Uri;

import com.norvolio.util.LogUtil;
import com.facebook.AccessToken;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookSharer {

    /**
     * Log tag built from the fully qualified class name.
     */
    private static String TAG = FacebookSharer.class.getName();

    /**
     * Builds a link share whose content URL is a fixed app page tagged with
     * utm_source=share_level, using the caller's title, description and image URL.
     */
    public static void shareCompleteLevelStory(String strLevel, final String strTitle, final String strContent, final String strImageUrl) {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                String strContentUrl = "https://apps.facebook.com/FACEBOOK_APP_ID?utm_source=share_level";

                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(strContentUrl))
                        .setContentTitle(strTitle)
                        .setContentDescription(strContent)
                        .setImageUrl(Uri.parse(strImageUrl))
                        .build();

                // ShareApi shares as the currently logged-in user, and the outcome is reported to
                // the delegate passed here rather than returned.
                ShareApi.share(content, new FacebookShareDelegate());
            }
        });
    }

    /**
     * Same link share as the level story, but the content URL is a store listing whose referrer
     * value is URL-encoded: %3D and %26 decode to = and &, so the referrer reads
     * utm_source=facebook&utm_medium=share_level.
     */
    public static void sharePassBlackbeardTestStory(final String strTitle, final String strContent, final String strImageUrl) {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                String strContentUrl = "https://play.google.com/store/apps/details?id=com.bubbleae.omg&referrer=utm_source%3Dfacebook%26utm_medium%3Dshare_level";

                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(strContentUrl))
                        .setContentTitle(strTitle)
                        .setContentDescription(strContent)
                        .setImageUrl(Uri.parse(strImageUrl))
                        .build();

                ShareApi.share(content, new FacebookShareDelegate());
            }
        });
    }

    /**
     * Publishes an Open Graph reward action with a medal object as the previewed item.
     */
    public static void shareGetMedalStory(final String strTitle, final String strContent, final String strImageUrl) {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                LogUtil.d(TAG, "share to facebook");

                // The og:url appends the current user's Facebook id to the share_medal_ campaign,
                // so user id 123 gives share_medal_123; reading it requires a current access
                // token, so a user must be logged in.
                ShareOpenGraphObject medal = new ShareOpenGraphObject.Builder()
                        .putString("og:type", "bubblematch:medal")
                        .putString("og:title", strTitle)
                        .putString("og:image", strImageUrl)
                        .putString("og:url",
                                "https://apps.facebook.com/bubblematch?utm_source=facebook&utm_campaign=share_medal_" + AccessToken.getCurrentAccessToken().getUserId())
                        .putString("og:description", strContent)
                        .build();

                // The action's "medal" property holds the object, and fb:explicitly_shared marks
                // the post as shared by the user.
                ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                        .setActionType("bubblematch:reward")
                        .putString("ref", "medal")
                        .putObject("medal", medal)
                        .putBoolean("fb:explicitly_shared", true)
                        .build();

                // The preview property name must match the key given to putObject ("medal") so the
                // SDK knows which object to render.
                ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                        .setPreviewPropertyName("medal")
                        .setAction(action)
                        .build();

                ShareApi.share(content, new FacebookShareDelegate());
            }
        });

    }

    /**
     * Mirrors shareGetMedalStory with an opponent object, the beat action type, ref "pk" and the
     * share_pk_ campaign; the preview name "opponent" must stay in step with the putObject key.
     */
    public static void shareWinInPkStory(final String strTitle, final String strContent, final String strImageUrl) {
        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                LogUtil.d(TAG, "share to facebook");

                ShareOpenGraphObject opponent = new ShareOpenGraphObject.Builder()
                        .putString("og:type", "bubblematch:opponent")
                        .putString("og:title", strTitle)
                        .putString("og:image", strImageUrl)
                        .putString("og:url",
                                "https://apps.facebook.com/bubblematch?utm_source=facebook&utm_campaign=share_pk_" + AccessToken.getCurrentAccessToken().getUserId())
                        .putString("og:description", strContent)
                        .build();

                ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                        .setActionType("bubblematch:beat")
                        .putString("ref", "pk")
                        .putObject("opponent", opponent)
                        .putBoolean("fb:explicitly_shared", true)
                        .build();

                ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                        .setPreviewPropertyName("opponent")
                        .setAction(action)
                        .build();

                ShareApi.share(content, new FacebookShareDelegate());
            }
        });

    }


}
