/*
 * Stand-in for the Facebook Audience Network SDK's NativeAdsManager: loads a number of native ads
 * and hands them out one at a time.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NativeAdsManager {
    private final Context mContext;
    private final String mPlacementId;
    private final int mNumAdsRequested;
    private final List<NativeAd> mAds = new ArrayList<NativeAd>();
    private Listener mListener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        mContext = context;
        mPlacementId = placementId;
        mNumAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Always succeeds with exactly the requested number of ads, unlike the SDK, which can deliver
     * fewer or report a failed load through onAdError.
     */
    public void loadAds() {
        mAds.clear();
        for (int i = 0; i < mNumAdsRequested; i++) {
            NativeAd ad = new NativeAd(mContext, mPlacementId);
            ad.loadAd(EnumSet.of(NativeAd.MediaCacheFlag.ICON));
            mAds.add(ad);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mListener != null) {
                    mListener.onAdsLoaded();
                }
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return mAds.size();
    }

    public NativeAd nextNativeAd() {
        return mAds.isEmpty() ? null : mAds.remove(0);
    }
}
