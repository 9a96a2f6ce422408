/*
 * Builds Kochava standard events for a Facebook bind, a purchase, a rating and a completed level,
 * and hands each one to the single tracker that onCreate stores. Every event method fills an
 * EventParameters with the current user ID first and posts it only if the tracker exists, so an
 * event raised before onCreate is built and then dropped. Purchase prices come from two static
 * arrays that are matched by index.
 */
package com.norvolio.analytics.kochava;

import com.norvolio.util.CommonUtil;
import com.kochava.android.tracker.EventParameters;
import com.kochava.android.tracker.EventType;
import com.kochava.android.tracker.Feature;

import org.cocos2dx.lua.AppActivity;

public class KCVAnalytics 
{
	private static final String KOCHAVA_APP_ID = "YOUR_KOCHAVA_APP_ID";
	private static Feature m_objTrackerInstance = null;
	/**
	 * Parallel to allPrice: the SKU at index i costs allPrice[i], so both arrays must keep the
	 * same length and the same order.
	 */
	private static String[] allSkus     = {
	      "com.omgmona_1",      //.99
	      "com.omgmona_2",      //1.99
	      "com.omgmona_3",      //4.99
	      "com.omgmona_4",      //9.99
	      "com.omgmona_5",      //19.99
	      "com.omgmona_6",      //49.99
	      "com.omgmona_7",      //99.99
	      
	};
	private static float[]allPrice = {
				0.99f,
				1.99f,
				4.99f,
				9.99f,
				19.99f,
				49.99f,
				99.99f,	
	};
	
	public static void onCreate(AppActivity currentActivity)
	{
		// Every event method below reads this shared field, so it must run before any event can be
		// sent.
		m_objTrackerInstance = new Feature(currentActivity, KOCHAVA_APP_ID);
	}
	
	public static void onFacebookBind()
	{
		EventParameters objEventParameters = new EventParameters(EventType.RegistrationComplete);
		objEventParameters.userId(CommonUtil.getUserID());
		objEventParameters.contentId(CommonUtil.getFacebookID());
		objEventParameters.userName(CommonUtil.getFacebookName());
	    
	    if (m_objTrackerInstance != null)
	    {
	    	m_objTrackerInstance.eventStandard(objEventParameters);
	    }
	}
	
	public static void onPurchaseSuccess(String strOrderType, String strOrderID, String strRevenue, String strCurrency)
	{
		EventParameters objEventParameters = new EventParameters(EventType.Purchase);
		
		objEventParameters.userId(CommonUtil.getUserID());
		objEventParameters.contentId(strOrderType);
		// The price is looked up from the local table by the order type, e.g. "com.omgmona_3" sits
		// at index 2 and gives 4.99; quantity is always 1 and the currency is always USD.
		objEventParameters.price(getPriceWithProductID(strOrderType));
		objEventParameters.quantity(1.f);
		objEventParameters.currency("USD");
	    objEventParameters.orderId(strOrderID);
	    
	    if (m_objTrackerInstance != null)
	    {
	    	m_objTrackerInstance.eventStandard(objEventParameters);
	    }
	}
	
	public static void onRateSuccess()
	{
		EventParameters objEventParameters = new EventParameters(EventType.Rating);
		objEventParameters.userId(CommonUtil.getUserID());
	    
	    if (m_objTrackerInstance != null)
	    {
	    	m_objTrackerInstance.eventStandard(objEventParameters);
	    }
	}
	
	public static void onLevelSuccess(String strLevel)
	{
		EventParameters objEventParameters = new EventParameters(EventType.LevelComplete);
		objEventParameters.userId(CommonUtil.getUserID());
		objEventParameters.level(strLevel);
	    
	    if (m_objTrackerInstance != null)
	    {
	    	m_objTrackerInstance.eventStandard(objEventParameters);
	    }
	}
	
	/**
	 * Linear search over allSkus in which the first equal entry returns the price at the same
	 * index; an unknown or null ID matches nothing and falls through to 0.01.
	 */
	public static float getPriceWithProductID(String strProductID){
		
		float price = 0.01f;
		for (int i = 0; i < allSkus.length; i++) {
			if(allSkus[i].equals(strProductID)){
				price = allPrice[i];
				break;
			}
			
		}
		
		return price;
	}
	
}
