/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the stand-in ads fill every request, so its
 * network extras and test devices change nothing.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
