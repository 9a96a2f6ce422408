/*
 * Stand-in for the Facebook SDK's ShareOpenGraphObject: an Open Graph object's properties.
 */
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject {
    private final Bundle mProperties;

    private ShareOpenGraphObject(Bundle properties) {
        mProperties = properties;
    }

    public String getString(String key) {
        return mProperties.getString(key);
    }

    public static final class Builder {
        private final Bundle mProperties = new Bundle();

        public Builder putString(String key, String value) {
            mProperties.putString(key, value);
            return this;
        }

        public ShareOpenGraphObject build() {
            return new ShareOpenGraphObject(mProperties);
        }
    }
}
