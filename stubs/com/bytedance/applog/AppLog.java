// Stand-in for AppLog's newer entry (com.bytedance.applog): the device id, from the AppLog stand-in that makes it.
package com.bytedance.applog;

public class AppLog {
    public static String getDid() {
        return com.ss.android.common.applog.AppLog.INSTANCE.j();
    }
}
