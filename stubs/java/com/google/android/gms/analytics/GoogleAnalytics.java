/*
 * Stand-in for Google Analytics (nothing is sent): makes trackers for a property id or for a
 * tracker configuration XML, whose ga_trackingId it reads.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The library hands back one shared instance, while this stub builds a new one on every call.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    public Logger getLogger() {
        return new Logger() {
            public void setLogLevel(int level) {
                Log.i("GoogleAnalytics", "log level " + level);
            }
        };
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Only ga_trackingId is read, unlike the library, which applies the file's other settings too.
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try {
            XmlResourceParser parser = mContext.getResources().getXml(configResId);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad tracker configuration " + configResId, e);
        }
        return new Tracker(trackingId);
    }
}
