// Stand-in for the account SDK's user info: name, avatar and the raw passport answer.
package com.bytedance.sdk.account.user;

import org.json.JSONObject;

public class UserInfo {
    private final JSONObject raw;

    public UserInfo(JSONObject raw) {
        this.raw = raw;
    }

    /** The user's name. */
    public String a() {
        return raw.optJSONObject("data") != null ? raw.optJSONObject("data").optString("name", null) : null;
    }

    /** The avatar url. */
    public String b() {
        return getAvatarUrl();
    }

    public String getAvatarUrl() {
        return raw.optJSONObject("data") != null ? raw.optJSONObject("data").optString("avatar_url", null) : null;
    }

    public JSONObject getRawJson() {
        return raw;
    }
}
