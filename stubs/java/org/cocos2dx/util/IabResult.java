/*
 * Stand-in for the Google Play billing sample's IabResult: a response code and its message.
 */
package org.cocos2dx.util;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "billing answer " + mResponse + ", " + mMessage;
    }
}
