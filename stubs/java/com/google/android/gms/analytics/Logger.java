/*
 * Stand-in for Google Analytics' Logger: the SDK's log level.
 */
package com.google.android.gms.analytics;

public interface Logger {
    void setLogLevel(int level);
}
