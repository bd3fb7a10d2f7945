/*
 * Declares what a monitor needs from its host: text, JSON and event logging under a service name,
 * flagged JSON by key, the user id, a time string and a flag check.
 */
package com.bytedance.eai.monitor;

import org.json.JSONObject;

public interface MonitorDepend {
    void logText(String serviceName, String str);

    void logJson(String serviceName, JSONObject json);

    void logEvent(String serviceName, JSONObject header, JSONObject common, JSONObject event);

    String getUserId();

    String getNtpTime();

    void logTextSecondary(String serviceName, String str);

    void logFlagged(String key, JSONObject jsonObject);

    boolean isFlagEnabled();
}
