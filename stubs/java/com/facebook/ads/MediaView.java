/*
 * Stand-in for the Facebook Audience Network SDK's MediaView: a real view, made from a layout,
 * described by the url of the native ad's cover image.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        NativeAd.Image cover = nativeAd.getAdCoverImage();
        setContentDescription(cover == null ? null : cover.getUrl());
    }
}
