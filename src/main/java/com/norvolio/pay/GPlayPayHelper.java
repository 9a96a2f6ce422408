/*
 * Static entry points that forward store actions (product registration, inventory query, purchase,
 * order verification outcomes, gem messages) to the GPlayPayDelegate singleton. Each forwarding
 * call logs and swallows any Throwable, so a delegate failure never reaches the caller. Purchases
 * get a random 10-digit payload unless one is supplied. Results travel the other way through Lua
 * global functions run on the Cocos2dx GL thread: query results as one JSON array string, and
 * purchase failures as an empty string.
 */
package com.norvolio.pay;

import com.norvolio.util.LogUtil;

import java.security.SecureRandom;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.SkuDetails;

public class GPlayPayHelper {

	private static final String TAG	= GPlayPayHelper.class.getName();
	// - Define variable of Instance
	private static GPlayPayHelper sInstance	= null;	


	public static GPlayPayHelper getInstance() {

		if ( sInstance == null ) {
			sInstance	= new GPlayPayHelper();
		}
		return sInstance;
	}

	public static void addProductDemand(String strIAPID)
	{
		LogUtil.i(TAG, "------------- addProductDemand ------------- " + strIAPID );

		try {
			GPlayPayDelegate.getInstance().addProductDemand(strIAPID);
		}
		catch (Throwable e) {
			LogUtil.e( TAG, "There is a problem on query", e );
		}
	}
	
	public static void requestProduct() {
		LogUtil.i(TAG, "------------- requestProduct ------------- " );


		try {
			GPlayPayDelegate.getInstance().startQueryInventory();
		}
		catch (Throwable e) {
			LogUtil.e( TAG, "There is a problem on query", e );
		}
	}
	
	/**
	 * Generates its own payload with randomPld, then follows the same delegate path as the
	 * two-argument overload below.
	 */
	public static void purchaseProduct(String strIAPID) {
		LogUtil.i( TAG, "------------- purchaseProduct ------------- " + strIAPID);

		String pld = randomPld();
		LogUtil.d( TAG, "purchaseProduct sku: " + strIAPID + ", pld: " + pld );


		try {
			GPlayPayDelegate.getInstance().startPurchaseRequest(strIAPID, pld);
		}
		catch (Throwable e) {
			LogUtil.e( TAG, "There is a problem on order valid", e );			
		}
	}

	
	
	/**
	 * Joins the raw JSON of each SkuDetails into one array string and passes it to the Lua
	 * function onIAPQuerySuccessWithAndroid; two items give "[a,b]" and an empty list gives "[]".
	 */
	public void updateGameStoreData(Cocos2dxActivity p_activity,List<SkuDetails> listSkuDetails)
	{
		 final StringBuffer sb = new StringBuffer();
		 sb.append('[');
         for (SkuDetails s : listSkuDetails){
             sb.append(s.getJson());
             sb.append(',');
         }
         // Removes the trailing comma only when at least one item was appended; with no items the
         // buffer holds just '[', length 1, and is left as is.
         if(sb.length()>1){
             sb.deleteCharAt(sb.length()-1);
         }
         sb.append(']');
         
         LogUtil.i(TAG, "All SkuDetails:" + sb.toString());
         // Defers the Lua call to the Cocos2dx GL thread instead of running it on the caller's
         // thread; sb is final so the Runnable can capture it.
         p_activity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onIAPQuerySuccessWithAndroid", sb.toString());
				}
			});
         
	}
	
	public static void queryPurchase() {
		try {
			GPlayPayDelegate.getInstance().startQueryInventory();
		}
		catch (Throwable e) {
			LogUtil.e( TAG, "There is a problem on query", e );
		}
	}

	/**
	 * Lets the caller supply the payload instead of generating one.
	 */
	public static void purchaseProduct(String sku, String pld) {
		LogUtil.d( TAG, "purchaseProduct sku: " + sku + ", pld: " + pld );

		try {
			GPlayPayDelegate.getInstance().startPurchaseRequest(sku, pld);
		}
		catch (Throwable e) {
			LogUtil.e( TAG, "There is a problem on order valid", e );			
		}
	}

	
	/**
	 * Reports the failure to Lua with an empty string argument, scheduled on the GL thread of the
	 * current AppActivity.
	 */
	public static void onPurchaseFailure() {
		AppActivity.getInstance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onIAPPurchaseFailureWithAndroid", "");
			}
		});
	}

	public static void onOrderValid(String p_strOrderId) {
		LogUtil.d(TAG, "The Order is valid Order" + p_strOrderId );

		try {
			GPlayPayDelegate.getInstance().onOrderValid(p_strOrderId);
		}
		catch (Throwable e) {
			LogUtil.e(TAG, "There is a problem on order valid", e);
		}
	}

	public static void onOrderRepeat(String p_strOrderId) {
		LogUtil.d(TAG, "The Order is Repeat Order" + p_strOrderId );

		try {
			GPlayPayDelegate.getInstance().onOrderRepeat(p_strOrderId);
		}
		catch (Throwable e) {
			LogUtil.e(TAG, "There is a problem on order repeat", e);
		}
	}

	public static void onOrderInValid(String p_strOrderId) {
		LogUtil.d(TAG, "The Order is invalid Order" + p_strOrderId );

		try {
			GPlayPayDelegate.getInstance().onOrderInValid(p_strOrderId);
		}
		catch (Throwable e) {
			LogUtil.e(TAG, "There is a problem on order invalid", e);
		}
	}	

	/**
	 * Logs the same message as onOrderInValid but hands the order to the delegate's exception path
	 * instead.
	 */
	public static void doExceptionHandingOnVerifyOrder(String p_strOrderId) {
		LogUtil.d(TAG, "The Order is invalid Order" + p_strOrderId );

		try {
			GPlayPayDelegate.getInstance().doExceptionHandingOnVerifyOrder(p_strOrderId);
		}
		catch (Throwable e) {
			LogUtil.e(TAG, "There is a problem on order invalid", e);
		}
	}
	
	public static void showAddDiamondMsg(String p_strGemCount) {
		LogUtil.d(TAG, "Show add Diamond msg count = " + p_strGemCount );

		try {
			GPlayPayDelegate.getInstance().showAddDiamondMsg(p_strGemCount);
		}
		catch (Throwable e) {
			LogUtil.e(TAG, "There is a problem on order invalid", e);
		}
	}	
	
	// Builds a 10-digit random payload string
	public static String randomPld() {
		// Each nextInt(10) appends one digit from 0 to 9, so leading zeros are kept, for example
		// "0471938265", and the result always has exactly 10 characters.
		String strPld = "";
		SecureRandom random = new SecureRandom();

		for ( int iIndex=0; iIndex<10; iIndex++ ) {
			strPld = strPld + random.nextInt(10);
		}
		
		return strPld;
	}
	
	// - Native function
	public static native void nativeVerifyOrder(String p_strOrderId, String p_strGemCount);
	
}
