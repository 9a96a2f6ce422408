/*
 * Stand-in for the Facebook SDK's DefaultAudience.
 */
package com.facebook.login;

public enum DefaultAudience {
    /**
     * This stub has FRIENDS only; the real enum has more audiences.
     */
    FRIENDS
}
