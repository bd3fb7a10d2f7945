/*
 * Mutable static settings for a remote service connection: app id, secret key, WebSocket server
 * URL and project name.
 */
package com.bytedance.eai.oralengine.errors;

public class ChivoxConfig {
    public static String appId = "YOUR_APP_ID";

    public static String secretKey = "YOUR_SECRET_KEY";
    public static String serverUrl = "wss://cloud.chivox.com:443";

    public static String projectName = "open-Language";
}
