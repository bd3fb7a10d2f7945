// Stand-in for the ByteDance utility SDK's network helpers: reads the platform's ConnectivityManager.
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /** How a request body is compressed. */
    public enum CompressType {
        NONE, GZIP, DEFLATER
    }

    public enum NetworkType {
        NONE, UNKNOWN, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE;

        public boolean isWifi() {
            return this == WIFI;
        }

        public boolean isAvailable() {
            return this != NONE;
        }
    }

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    /** isNetworkAvailable under its short name. */
    public static boolean b(Context context) {
        return isNetworkAvailable(context);
    }

    /** isNetworkAvailable under the short name the courseware downloader calls. */
    public static boolean d(Context context) {
        return isNetworkAvailable(context);
    }

    /** The network type's name in lower case, such as "wifi". */
    public static String f(Context context) {
        return getNetworkType(context).name().toLowerCase(java.util.Locale.ROOT);
    }

    /** getNetworkType under its short name. */
    public static NetworkType e(Context context) {
        return getNetworkType(context);
    }
}
