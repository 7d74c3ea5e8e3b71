/*
 * Both checks read the active network from ConnectivityManager. A missing service or no active
 * network counts as not connected, and isWifi also requires the active network to be of the Wi-Fi
 * type.
 */
package cn.sylalia.wifizone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkState {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Only the active network's type is tested; any other connected network is not considered.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager yields null, which both callers treat as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
