/*
 * Stand-in for the Facebook Audience Network SDK's NativeAd: a load is filled later, on the main
 * looper, with texts and image urls of its own numbered ad for the placement.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;

public class NativeAd implements Ad {
    private static int sAdCount = 0;

    private final String mPlacementId;
    private AdListener mAdListener;
    private String mAdName = null;

    public enum MediaCacheFlag {
        ICON,
        IMAGE
    }

    public static class Image {
        private final String mUrl;

        Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(EnumSet<MediaCacheFlag> mediaCacheFlags) {
        // The media cache flags are ignored, and every load fills, never reaching onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mAdName = "Ad " + (++sAdCount) + " of " + mPlacementId;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return mAdName == null ? null : mAdName + " title";
    }

    public String getAdBody() {
        return mAdName == null ? null : mAdName + " body";
    }

    public String getAdSocialContext() {
        return mAdName == null ? null : mAdName + " social context";
    }

    public String getAdCallToAction() {
        // This is a fixed call to action; the real ad returns the advertiser's own.
        return mAdName == null ? null : "Install";
    }

    public Image getAdIcon() {
        return mAdName == null ? null : new Image("ad://" + mAdName.replace(' ', '_') + "/icon.png");
    }

    public Image getAdCoverImage() {
        return mAdName == null ? null : new Image("ad://" + mAdName.replace(' ', '_') + "/cover.png");
    }

    /**
     * Nothing is fetched: the image view keeps what it draws and is described by the image's url.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setContentDescription(image.getUrl());
    }

    /**
     * A click on the view is the ad's click.
     */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }
}
