package com.norvolio.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels with the display's density, e.g. 250 dp is 500 px at 2.0.
 */
public class ViewUtil {
	public static int convertDpToPix(int nDp) {
		return Math.round(nDp * getDisplayMetrics().density);
	}

	public static int convertPixToDp(int nPix) {
		// Rounds to the nearest dp, e.g. 501 px at density 2.0 gives 251 dp.
		return Math.round(nPix / getDisplayMetrics().density);
	}

	public static int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics() {
		// System resources need no Context, so these work from static code.
		return Resources.getSystem().getDisplayMetrics();
	}
}
