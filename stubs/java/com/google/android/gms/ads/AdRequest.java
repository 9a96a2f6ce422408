/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the extras and test devices of a request.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> mNetworkExtras;
    private final List<String> mTestDevices;

    private AdRequest(Builder builder) {
        mNetworkExtras = builder.mNetworkExtras;
        mTestDevices = builder.mTestDevices;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> mNetworkExtras = new HashMap<Class<?>, Bundle>();
        private final List<String> mTestDevices = new ArrayList<String>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            mNetworkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
