/*
 * Stand-in for the Kochava tracker's EventType.
 */
package com.kochava.android.tracker;

public enum EventType {
    RegistrationComplete,
    Purchase,
    Rating,
    LevelComplete
}
