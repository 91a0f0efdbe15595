/*
 * Reads the active network from ConnectivityManager and reports whether it is connected, and
 * whether it is WiFi or mobile. Each call looks up the active network again, so the result
 * reflects the moment of the call. A null context or a missing ConnectivityManager counts as no
 * network. isWifi uses the application context instead of taking one as an argument.
 */
package com.dralario.weilian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralario.weilian.MyApplication;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not yet connected, for example while connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否连着WiFi
     */
    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo(MyApplication.getApplication());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否连着移动网络
     */
    static boolean isMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Package-private; NetworkChangeReceiver uses it to choose between the mobile and WiFi
        // callbacks.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The system service is looked up from the application context, not from the context that
        // was passed in.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
