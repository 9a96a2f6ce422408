/*
 * Stand-in for the Facebook SDK's FacebookCallback: the three outcomes of a request.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
