// Stand-in for the ByteDance settings SDK: one fetched settings payload (app settings, user settings, token).
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class d {
    private final JSONObject appSettings;
    private final JSONObject userSettings;
    private final String token;

    public d(JSONObject appSettings, JSONObject userSettings) {
        this(appSettings, userSettings, "");
    }

    public d(JSONObject appSettings, JSONObject userSettings, String token) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
        this.token = token == null ? "" : token;
    }

    /** app settings */
    public JSONObject a() {
        return appSettings;
    }

    /** user settings */
    public JSONObject b() {
        return userSettings;
    }

    /** token of this payload */
    public String c() {
        return token;
    }
}
