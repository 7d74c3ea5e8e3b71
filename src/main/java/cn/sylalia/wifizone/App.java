/*
 * Android application class that stores itself in a static field during onCreate so any code can
 * reach a Context through getContext. It also turns off ButterKnife debug logging, starts Bugly
 * crash reporting, and holds shared preference keys, a login file name and a static map location.
 */
package cn.sylalia.wifizone;

import android.app.Application;

import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends Application {

	/**
	 * Assigned in onCreate, so getContext returns null if called before the application object is
	 * created.
	 */
	private static App context;

	public static final String KEY_SSID = "KEY_SSID";
	public static final String KEY_USER_ID = "KEY_USER_ID";
	public static final String KEY_PASSWORD = "KEY_PASSWORD";
	public static final String WXAppID = "YOUR_WX_APP_ID";
	public static final String WXAppSecret = "YOUR_WX_APP_SECRET";
	public static final String QQAppID = "YOUR_QQ_APP_ID";
	public static final String QQAppKey = "YOUR_QQ_APP_KEY";
	public static final String LOGIN_FILE = "loginData";

	/**
	 * Public static with no setter or synchronization; it stays null until other code assigns it.
	 */
	public static LatLng myLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before anything calls getContext, for example DataManager.savaLogin, which
		// writes preferences through it.
		context = this;
		ButterKnife.setDebug(false);
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
	}

	public static synchronized App getContext() {
		return context;
	}
}
