package cn.sylalia.wifizone.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

	/**
	 * Returns raw pixels, not dp, for the configuration current when this is called.
	 */
	public static int getScreenW(Context aty) {
		DisplayMetrics dm = new DisplayMetrics();
		int screenWidth = aty.getResources().getDisplayMetrics().widthPixels;
		return screenWidth;
	}
	public static int getScreenH(Context aty) {
		DisplayMetrics dm = new DisplayMetrics();
		int screenHeight = aty.getResources().getDisplayMetrics().heightPixels;
		return screenHeight;
	}
}
