// Stand-in for the account SDK's signed-in account (BDAccount) and its entry points: a the account,
// b the account API, d the information API.
package com.bytedance.sdk.account.b;

import android.content.Context;

import com.bytedance.sdk.account.api.AccountDelegate;
import com.bytedance.sdk.account.api.AccountEventListener;
import com.bytedance.sdk.account.api.e;
import com.bytedance.sdk.account.impl.PassportClient;
import com.bytedance.sdk.account.information.InformationApi;

import java.util.Collections;

public class d implements AccountDelegate {
    private final PassportClient client;

    private d(PassportClient client) {
        this.client = client;
    }

    public static d a(Context context) {
        return new d(PassportClient.get(context));
    }

    public static e b(Context context) {
        return new e(PassportClient.get(context));
    }

    public static InformationApi d(Context context) {
        return new InformationApi(PassportClient.get(context));
    }

    /** Fetches the account's info from the passport after a sign-in from the given source. */
    public void a(String source) {
        client.post("/passport/account/info/", Collections.singletonMap("source", source), json -> {
            if (PassportClient.ok(json)) {
                client.saveUser(PassportClient.data(json));
                client.notifyEvent(0);
            }
        });
    }

    /** Sets the avatar url. */
    public void b(String avatarUrl) {
        setAvatarUrl(avatarUrl);
    }

    /** Sets the user name. */
    public void c(String name) {
        client.prefs().edit().putString("name", name).apply();
        client.notifyEvent(0);
    }

    public void setAvatarUrl(String avatarUrl) {
        client.prefs().edit().putString("avatar_url", avatarUrl).apply();
        client.notifyEvent(0);
    }

    @Override
    public void addListener(AccountEventListener listener) {
        client.addListener(listener);
    }

    @Override
    public String getSessionKey() {
        return client.prefs().getString("session_key", "");
    }

    @Override
    public boolean isLogin() {
        return client.isLogin();
    }

    @Override
    public long getUserId() {
        return client.prefs().getLong("user_id", 0L);
    }

    @Override
    public String getAvatarUrl() {
        return client.prefs().getString("avatar_url", "");
    }

    @Override
    public String getUserName() {
        return client.prefs().getString("name", "");
    }

    @Override
    public int getUserGender() {
        return client.prefs().getInt("gender", 0);
    }

    @Override
    public String getUserMobile() {
        return client.prefs().getString("mobile", "");
    }
}
