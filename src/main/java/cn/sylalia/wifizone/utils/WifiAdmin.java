/*
 * Reads the SSID and BSSID of the current WiFi connection through one lazily created shared
 * instance. Each call asks WifiManager afresh, so results follow connection changes, and each
 * getter returns "" when the value is unknown.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.sylalia.wifizone.App;

/**
 * 当前连接的 WiFi 信息
 */
public class WifiAdmin {

    private static WifiAdmin instance;

    /**
     * synchronized so two threads calling first cannot create two instances.
     */
    public static synchronized WifiAdmin get() {
        if (instance == null) {
            instance = new WifiAdmin();
        }
        return instance;
    }

    private WifiInfo getInfo() {
        WifiManager wifiManager = (WifiManager) App.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * 不带引号的 SSID；未连接时为空串
     */
    public String getSSID() {
        WifiInfo info = getInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        // "\"Home\"" becomes Home. The length check keeps a lone quote character from being cut
        // with an invalid range.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getBSSID() {
        WifiInfo info = getInfo();
        if (info == null || info.getBSSID() == null) {
            return "";
        }
        return info.getBSSID();
    }
}
