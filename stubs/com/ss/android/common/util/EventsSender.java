// Stand-in for the AppLog SDK's ET verification sender: holds the verify url and whether sending is on.
package com.ss.android.common.util;

public class EventsSender {
    private static final EventsSender INSTANCE = new EventsSender();

    private volatile String etVerifyUrl;
    private volatile boolean senderEnable;

    public static EventsSender inst() {
        return INSTANCE;
    }

    public void setEtVerifyUrl(String url) {
        etVerifyUrl = url;
    }

    public String getEtVerifyUrl() {
        return etVerifyUrl;
    }

    public boolean isSenderEnable() {
        return senderEnable;
    }

    public void setSenderEnable(boolean enable) {
        senderEnable = enable;
    }

    public void setSenderEnable(boolean enable, android.content.Context context) {
        senderEnable = enable;
    }
}
