/*
 * Static helpers for the game: a digits-only check, lookups of the user and Facebook IDs with
 * fallbacks, and opening this app's store page.
 */
package com.norvolio.util;

import android.content.Intent;
import android.net.Uri;

import com.norvolio.facebook.AEFacebookAndroidSDK;

import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class CommonUtil {
	public static boolean isNumeric(String str){
	    // matches() requires the whole string to be digits; the empty string passes, while "-1"
	    // and "1.5" fail.
	    Pattern pattern = Pattern.compile("[0-9]*");	      
	    return pattern.matcher(str).matches();	 
	}
	
	public static String getUserID() {
		// Read from Cocos2dx storage; returns "Default" when no userId is stored.
		return Cocos2dxHelper.getStringForKey("userId", "Default");
	}
	
	public static String getFacebookID() {
		String strFacebookID	= AEFacebookAndroidSDK.getFacebookId();
		// A null ID becomes "", so callers always get a string.
		if ( strFacebookID == null ) {
			strFacebookID	= "";
		}
		return strFacebookID;
	}
	
	public static String getFacebookName() {
		return "";
	}
	
	public static void openNewVersionUrl()
	{
		((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
			
			@Override
			public void run() 
			{
				try {
					Uri uri=Uri.parse("market://details?id="+
							((Cocos2dxActivity)Cocos2dxActivity.getContext()).getPackageName());
					
					Intent intent=new Intent(Intent.ACTION_VIEW,uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					((Cocos2dxActivity)Cocos2dxActivity.getContext()).startActivity(intent);
					
				}catch(Exception ex) {
					 
					// If no installed app handles the link, startActivity throws and the error is
					// only logged.
					LogUtil.e("LUACALL", "There is a problem when open game web page, because there is no app catch action_view", ex);
				}
			}

		});
		
	}
}
