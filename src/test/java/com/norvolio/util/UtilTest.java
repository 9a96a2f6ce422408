/*
 * Checks small CommonUtil and LocaleUtil answers: the digits-only test, the stored user id, the
 * current Facebook user's id, the store link for updates, and the language-country code taken from
 * the default locale.
 */
package com.norvolio.util;

import android.content.Intent;

import com.facebook.AccessToken;
import com.norvolio.AppTestCase;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilTest extends AppTestCase {

    @Test
    public void commonUtilAnswers() {
        assertTrue(CommonUtil.isNumeric(""));
        assertTrue(CommonUtil.isNumeric("0123"));
        assertFalse(CommonUtil.isNumeric("1.5"));

        // Default is expected before any userId is stored in the Cocos2dx preferences; setting
        // that key changes the answer at once.
        assertEquals("Default", CommonUtil.getUserID());
        Cocos2dxHelper.setStringForKey("userId", "u-7");
        assertEquals("u-7", CommonUtil.getUserID());

        // With no current Facebook token the id is empty; once a token is set, its user id is
        // returned.
        assertEquals("", CommonUtil.getFacebookID());
        AccessToken.setCurrentAccessToken(new AccessToken("t", "1001", Collections.<String>emptyList(), new Date()));
        assertEquals("1001", CommonUtil.getFacebookID());
    }

    @Test
    public void openNewVersionUrlStartsTheMarket() {
        CommonUtil.openNewVersionUrl();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.bubblmoana.omg", intent.getDataString());
    }

    @Test
    public void languageCountryCode() {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals("en-US", LocaleUtil.getLanguageCountryCode());
            Locale.setDefault(new Locale("en"));
            // A locale with no country keeps the hyphen, giving "en-"; the finally block puts back
            // the default locale so later tests are not affected.
            assertEquals("en-", LocaleUtil.getLanguageCountryCode());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
