/*
 * Stand-in for the Kochava tracker's EventParameters: a standard event's type and fields.
 */
package com.kochava.android.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventParameters {
    public final EventType mEventType;
    public final Map<String, String> mFields = new LinkedHashMap<String, String>();

    public EventParameters(EventType eventType) {
        mEventType = eventType;
    }

    public EventParameters userId(String value) {
        mFields.put("user_id", value);
        return this;
    }

    public EventParameters userName(String value) {
        mFields.put("user_name", value);
        return this;
    }

    public EventParameters contentId(String value) {
        mFields.put("content_id", value);
        return this;
    }

    public EventParameters price(float value) {
        mFields.put("price", String.valueOf(value));
        return this;
    }

    public EventParameters quantity(float value) {
        mFields.put("quantity", String.valueOf(value));
        return this;
    }

    public EventParameters currency(String value) {
        mFields.put("currency", value);
        return this;
    }

    public EventParameters orderId(String value) {
        mFields.put("order_id", value);
        return this;
    }

    public EventParameters level(String value) {
        mFields.put("level", value);
        return this;
    }

    @Override
    public String toString() {
        return mEventType + " " + mFields;
    }
}
