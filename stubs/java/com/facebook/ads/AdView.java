/*
 * Stand-in for the Facebook Audience Network SDK's banner AdView: a real view of the banner's
 * height; a load is filled and reported later, on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.rgb(59, 89, 152));
        // The placement id is ignored, and loadAd always reports a fill, never onError.
        setMinimumHeight(Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    public void destroy() {
        mAdListener = null;
    }
}
