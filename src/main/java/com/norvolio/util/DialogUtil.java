package com.norvolio.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtil {
	/**
	 * A message dialog with an OK button that only closes it.
	 */
	public static void showMessage(Activity activity, String strMessage) {
		// Must run on the UI thread; AppActivity.showMessage posts it there.
		new AlertDialog.Builder(activity)
				.setMessage(strMessage)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
