/*
 * Returns the screen's width and height in pixels from the context's display metrics.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;

public class DensityUtils {

	public static int getScreenW(Context aty) {
		return aty.getResources().getDisplayMetrics().widthPixels;
	}
	public static int getScreenH(Context aty) {
		return aty.getResources().getDisplayMetrics().heightPixels;
	}
}
