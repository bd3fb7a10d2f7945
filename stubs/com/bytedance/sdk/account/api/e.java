// Stand-in for the account SDK's account API: send an SMS code, log in with it, read the account's info.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback;
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;
import com.bytedance.sdk.account.e.b.a.a_2;
import com.bytedance.sdk.account.e.b.a.b_2;
import com.bytedance.sdk.account.impl.PassportClient;
import com.bytedance.sdk.account.user.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class e {
    private final PassportClient client;

    public e(PassportClient client) {
        this.client = client;
    }

    /** Sends a code of the given type to the phone. */
    public void a(String mobile, int type, Map<String, String> extra, b_2 callback) {
        Map<String, String> form = new HashMap<>();
        if (extra != null) form.putAll(extra);
        form.put("mobile", mobile);
        form.put("type", String.valueOf(type));
        client.post("/passport/mobile/send_code/", form, json -> {
            JSONObject data = PassportClient.data(json);
            com.bytedance.sdk.account.e.a.e result = new com.bytedance.sdk.account.e.a.e();
            result.c = data.optString("description", null);
            int error = data.optInt("error_code");
            d<com.bytedance.sdk.account.e.a.e> response = new d<>(PassportClient.ok(json), error, result.c, result);
            if (response.success) callback.d(response);
            else callback.a(response, error);
        });
    }

    /** Logs in with the phone and the code it received. */
    public void a(String mobile, String code, String captcha, a_2 callback) {
        Map<String, String> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("code", code);
        if (captcha != null) form.put("captcha", captcha);
        client.post("/passport/mobile/sms_login/", form, json -> {
            JSONObject data = PassportClient.data(json);
            com.bytedance.sdk.account.e.a.d result = new com.bytedance.sdk.account.e.a.d();
            result.c = data.optString("description", null);
            int error = data.optInt("error_code");
            boolean ok = PassportClient.ok(json);
            if (ok) {
                result.q = new com.bytedance.sdk.account.e.a.d.User();
                result.q.e = data.optBoolean("new_user");
                client.saveUser(data);
            }
            d<com.bytedance.sdk.account.e.a.d> response = new d<>(ok, error, result.c, result);
            if (ok) callback.d(response);
            else callback.a(response, error);
        });
    }

    public void getNewAccountInfo(String scene, GetAccountInfoCallback callback) {
        client.post("/passport/account/info/", java.util.Collections.singletonMap("scene", scene), json -> {
            boolean ok = PassportClient.ok(json);
            int error = PassportClient.data(json).optInt("error_code");
            GetAccountInfoResponse response = new GetAccountInfoResponse(ok, error,
                PassportClient.data(json).optString("description", null), new UserInfo(json));
            if (ok) callback.onSuccess(response);
            else callback.onError(response, error);
        });
    }
}
