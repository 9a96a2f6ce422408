/*
 * Stand-in for the Facebook SDK's ShareOpenGraphAction: an action type with its properties and
 * objects.
 */
package com.facebook.share.model;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class ShareOpenGraphAction {
    private final String mActionType;
    private final Bundle mProperties;
    private final Map<String, ShareOpenGraphObject> mObjects;

    private ShareOpenGraphAction(Builder builder) {
        mActionType = builder.mActionType;
        mProperties = builder.mProperties;
        mObjects = builder.mObjects;
    }

    public ShareOpenGraphObject getObject(String key) {
        return mObjects.get(key);
    }

    public static final class Builder {
        private String mActionType;
        private final Bundle mProperties = new Bundle();
        private final Map<String, ShareOpenGraphObject> mObjects = new HashMap<String, ShareOpenGraphObject>();

        public Builder setActionType(String actionType) {
            mActionType = actionType;
            return this;
        }

        public Builder putString(String key, String value) {
            mProperties.putString(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            mProperties.putBoolean(key, value);
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject value) {
            mObjects.put(key, value);
            return this;
        }

        public ShareOpenGraphAction build() {
            return new ShareOpenGraphAction(this);
        }
    }
}
