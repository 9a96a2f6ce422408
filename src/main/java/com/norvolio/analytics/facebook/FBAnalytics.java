/*
 * Sends named analytics events through the Facebook App Events logger for login, page, purchase
 * and order-verify steps. A lazily created shared instance holds one AppEventsLogger. Each method
 * builds a Bundle of string parameters and logs one event, and only does so while
 * IS_ANALYTICS_ENABLE is true. Two values pass between calls through Cocos2dxHelper's key store:
 * the login page recorded when the button is clicked, and the purchase scene recorded when the
 * purchase page opens. Later result events read these back, so the order of calls decides what
 * they report.
 */
package com.norvolio.analytics.facebook;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;

public class FBAnalytics {
    /**
     * Created by the first getInstance call and reused afterwards. The constructor is public, so
     * other code can still build separate instances, each with its own logger.
     */
    private static FBAnalytics sInstance;

    private static String TAG = FBAnalytics.class.getName();

    /**
     * Checked at the top of every event method. When it is false, nothing is logged and no page or
     * scene is written to the key store.
     */
    private static boolean IS_ANALYTICS_ENABLE = true;

    /**
     * These are keys into Cocos2dxHelper's store, not event parameter names. The constants below
     * are the parameter names placed into the logged Bundles.
     */
    private static String KEY_LOGIN_PAGE = "FBAnalytics_FBLogin_Page";
    private static String KEY_PURCHASE_SCENE_NAME = "FBAnalytics_Purchase_Scene";

    private static String SCENE_NAME = "Scene_Name";
    private static String PAGE_NAME = "Page_Name";
    private static String REASON_NAME = "Reason_Name";
    private static String SUB_REASON_NAME = "Sub_Reason_Name";
    private static String FB_LOGIN_PAGE = "FBLogin_Page";
    private static String FB_LOGIN_RESULT = "FBLogin_Result";
    private static String PURCHASE_RESULT = "Purchase_Result";
    private static String PURCHASE_TYPE = "Purchase_Type";
    private static String PURCHASE_SCENE = "Purchase_Scene";
    private static String AE_VERIFY_RESULT = "Verify_Result";
    private static String AE_DELIVERY_PRODUCT = "Delivery_Product";
    private static String FB_PRODUCT_NAME = "Product_Name";

    private AppEventsLogger m_logger;

    /**
     * Returns the shared instance, building it and its logger on first use.
     */
    public static FBAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new FBAnalytics();
        }

        return sInstance;
    }

    public FBAnalytics() {
        // The logger is bound to whatever AppActivity.getInstance() returns when this object is
        // constructed.
        m_logger = AppEventsLogger.newLogger(AppActivity.getInstance());
    }

    /*-----------------------------------------------------------------------------------*/
    // Login
    /*-----------------------------------------------------------------------------------*/
    public void onBtnFBLoginClickedEvent(String strPageName) {
        if (IS_ANALYTICS_ENABLE) {
            // Stored before logging, so a login result that arrives after this click reports the
            // page where the button was pressed. A second click overwrites the stored page.
            Cocos2dxHelper.setStringForKey(KEY_LOGIN_PAGE, strPageName);

            Bundle parameters = new Bundle();
            parameters.putString(FB_LOGIN_PAGE, strPageName);

            m_logger.logEvent("ae_btn_fb_login_clicked", parameters);
        }
    }

    public void onFacebookLoginSuccess() {
        if (IS_ANALYTICS_ENABLE) {
            // Falls back to "NoPage" when no click was recorded. The stored value is never cleared
            // here, so a later login without a click reports the last page seen.
            String strPageName = Cocos2dxHelper.getStringForKey(KEY_LOGIN_PAGE, "NoPage");

            Bundle parameters = new Bundle();
            parameters.putString(FB_LOGIN_PAGE, strPageName);
            parameters.putString(FB_LOGIN_RESULT, "Success");

            m_logger.logEvent("ae_fb_login_complete", parameters);
        }
    }

    public void onFacebookLoginCancel() {
        if (IS_ANALYTICS_ENABLE) {
            String strPageName = Cocos2dxHelper.getStringForKey(KEY_LOGIN_PAGE, "NoPage");

            Bundle parameters = new Bundle();
            parameters.putString(FB_LOGIN_PAGE, strPageName);
            // Same page lookup as the success event. The three login outcomes share the
            // ae_fb_login_complete name and differ only in FB_LOGIN_RESULT.
            parameters.putString(FB_LOGIN_RESULT, "Cancel");

            m_logger.logEvent("ae_fb_login_complete", parameters);
        }
    }

    public void onFacebookLoginError() {
        if (IS_ANALYTICS_ENABLE) {
            String strPageName = Cocos2dxHelper.getStringForKey(KEY_LOGIN_PAGE, "NoPage");

            Bundle parameters = new Bundle();
            parameters.putString(FB_LOGIN_PAGE, strPageName);
            parameters.putString(FB_LOGIN_RESULT, "Error");

            m_logger.logEvent("ae_fb_login_complete", parameters);
        }
    }

    /*-----------------------------------------------------------------------------------*/
    // Game
    /*-----------------------------------------------------------------------------------*/
    public void onPageEnter(String strPageName) {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(PAGE_NAME, strPageName);

            m_logger.logEvent("ae_page_enter", parameters);
        }
    }

    /**
     * Logs the same ae_page_enter event as onPageEnter, with REASON_NAME added.
     */
    public void onPageEnterWithReason(String strPageName, String strReason) {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(PAGE_NAME, strPageName);
            parameters.putString(REASON_NAME, strReason);

            m_logger.logEvent("ae_page_enter", parameters);
        }
    }

    public void enterPurchasePageWithReason(String strSceneName, String strMainReasonName, String strSubReasonName) {
        if (IS_ANALYTICS_ENABLE) {
            // The scene is stored so that the checkout, purchase and order-verify events later report
            // it.
            Cocos2dxHelper.setStringForKey(KEY_PURCHASE_SCENE_NAME, strSceneName);

            Bundle parameters = new Bundle();
            parameters.putString(SCENE_NAME, strSceneName);
            parameters.putString(REASON_NAME, strMainReasonName);
            // An empty sub-reason is left out of the Bundle rather than sent as an empty string. A
            // null argument throws here, because isEmpty is called on it.
            if (!strSubReasonName.isEmpty()) {
                parameters.putString(SUB_REASON_NAME, strSubReasonName);
            }

            m_logger.logEvent("ae_purchase_page_enter", parameters);
        }
    }
    /*-----------------------------------------------------------------------------------*/
    // Purchase
    /*-----------------------------------------------------------------------------------*/
    public void onInitCheckout(String strProductID) {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(FB_PRODUCT_NAME, strProductID);
            // Reports the scene from the last enterPurchasePageWithReason call, or "NoScene" if
            // there was none. This event uses the SDK's standard initiated-checkout name rather
            // than a custom one.
            parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
            parameters.putString(PURCHASE_TYPE, "GooglePlay");

            m_logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, parameters);

        }
    }

    public void onPurchaseSuccess(String strProductID) {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(FB_PRODUCT_NAME, strProductID);
            parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
            // The success and failure events share the name ae_purchase_complete and differ only
            // in PURCHASE_RESULT ("Success" or "Fail").
            parameters.putString(PURCHASE_RESULT, "Success");
            parameters.putString(PURCHASE_TYPE, "GooglePlay");

            m_logger.logEvent("ae_purchase_complete", parameters);
        }
    }

    public void onPurchaseFailure(String strProductID) {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(FB_PRODUCT_NAME, strProductID);
            parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
            parameters.putString(PURCHASE_TYPE, "GooglePlay");
            parameters.putString(PURCHASE_RESULT, "Fail");

            m_logger.logEvent("ae_purchase_complete", parameters);
        }
    }

    /*-----------------------------------------------------------------------------------*/
    // Order Verify
    /*-----------------------------------------------------------------------------------*/
    public void onOrderVerifyValid() {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
            parameters.putString(PURCHASE_TYPE, "GooglePlay");
            parameters.putString(AE_VERIFY_RESULT, "Valid");
            // Valid and repeat results both mark the product as delivered ("True"). Only
            // onOrderVerifyError sends "False".
            parameters.putString(AE_DELIVERY_PRODUCT, "True");

            m_logger.logEvent("ae_order_verify", parameters);
        }
    }

    public void onOrderVerifyRepeat() {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
            parameters.putString(PURCHASE_TYPE, "GooglePlay");
            parameters.putString(AE_VERIFY_RESULT, "Repeat");
            parameters.putString(AE_DELIVERY_PRODUCT, "True");

            m_logger.logEvent("ae_order_verify", parameters);
        }
    }

    public void onOrderVerifyError() {
        if (IS_ANALYTICS_ENABLE) {
            Bundle parameters = new Bundle();
            parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
            parameters.putString(PURCHASE_TYPE, "GooglePlay");
            parameters.putString(AE_VERIFY_RESULT, "Error");
            parameters.putString(AE_DELIVERY_PRODUCT, "False");

            m_logger.logEvent("ae_order_verify", parameters);
        }
    }
}
