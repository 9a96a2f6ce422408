/*
 * Stand-in for the Facebook SDK's GameRequestContent: a game request's message, recipients and
 * title.
 */
package com.facebook.share.model;

public final class GameRequestContent {
    private final String mMessage;
    private final String mTo;
    private final String mTitle;

    private GameRequestContent(Builder builder) {
        mMessage = builder.mMessage;
        mTo = builder.mTo;
        mTitle = builder.mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTo() {
        return mTo;
    }

    public String getTitle() {
        return mTitle;
    }

    public static final class Builder {
        private String mMessage;
        private String mTo;
        private String mTitle;

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTo(String to) {
            mTo = to;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
