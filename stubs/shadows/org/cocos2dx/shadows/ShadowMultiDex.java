/*
 * Robolectric shadow standing in for the multidex library's install: the JVM loads every class
 * itself, as a multidex VM does, so there is nothing to install.
 */
package org.cocos2dx.shadows;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MultiDex.class)
public class ShadowMultiDex {
    @Implementation
    protected static void install(Context context) {
    }
}
