/*
 * Stand-in for the Facebook Audience Network SDK's AdChoicesView: a small real view beside a
 * native ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        // The native ad and expandable flag are ignored; a fixed 16dp square stands in for the
        // AdChoices icon.
        super(context);
        setBackgroundColor(Color.rgb(0, 172, 193));
        int nSize = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(nSize);
        setMinimumHeight(nSize);
    }
}
