/*
 * Stand-in for the Facebook SDK's LoginBehavior.
 */
package com.facebook.login;

public enum LoginBehavior {
    /**
     * This stub has SSO_WITH_FALLBACK only; the real enum has more behaviours.
     */
    SSO_WITH_FALLBACK
}
