// Stand-in for the account SDK's information API: update the user's name or avatar, upload an avatar.
package com.bytedance.sdk.account.information;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.c.a.a.a_2;
import com.bytedance.sdk.account.c.a.a.c;
import com.bytedance.sdk.account.impl.PassportClient;
import com.bytedance.sdk.account.information.call.avatar.UploadAvatarCallback;
import com.bytedance.sdk.account.information.call.avatar.UploadAvatarResponse;
import com.bytedance.sdk.account.information.call.user.UpdateUserInfoCallback;
import com.bytedance.sdk.account.information.call.user.UpdateUserInfoResponse;
import com.bytedance.sdk.account.user.UserInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

public class InformationApi {
    private final PassportClient client;

    public InformationApi(PassportClient client) {
        this.client = client;
    }

    private void update(Map<String, String> params, PassportClient.Result result) {
        client.post("/passport/user/update/", params, json -> {
            if (PassportClient.ok(json)) {
                client.saveUser(PassportClient.data(json));
                client.notifyEvent(0);
            }
            result.onResult(json);
        });
    }

    /** Updates the user's info (name, avatar) with the given fields. */
    public void a(Map<String, String> params, Map<String, String> extra, boolean sync, a_2 callback) {
        update(params, json -> {
            JSONObject data = PassportClient.data(json);
            int error = data.optInt("error_code");
            c response = new c(PassportClient.ok(json), error, data.optString("description", null), new UserInfo(json));
            if (response.success) callback.e((b_2) response);
            else callback.a(response, error);
        });
    }

    public void updateUserInfo(Map<String, String> params, Map<String, String> extra, boolean sync, UpdateUserInfoCallback callback) {
        update(params, json -> {
            JSONObject data = PassportClient.data(json);
            int error = data.optInt("error_code");
            UpdateUserInfoResponse response = new UpdateUserInfoResponse(PassportClient.ok(json), error,
                data.optString("description", null), new UserInfo(json));
            if (response.success) callback.onSuccess(response);
            else callback.onError(response, error);
        });
    }

    private void upload(String path, PassportClient.Result result) {
        client.upload("/passport/avatar/upload/", new File(path), result);
    }

    /** Uploads the avatar file at the path. */
    public void a(String path, com.bytedance.sdk.account.c.a.b.a_2 callback) {
        upload(path, json -> {
            JSONObject data = PassportClient.data(json);
            int error = data.optInt("error_code");
            com.bytedance.sdk.account.c.a.b.c response = new com.bytedance.sdk.account.c.a.b.c(
                PassportClient.ok(json), error, data.optString("description", null), data.optString("web_uri", null));
            if (response.success) callback.e((b_2) response);
            else callback.a(response, error);
        });
    }

    public void uploadAvatar(String path, UploadAvatarCallback callback) {
        upload(path, json -> {
            JSONObject data = PassportClient.data(json);
            int error = data.optInt("error_code");
            UploadAvatarResponse response = new UploadAvatarResponse(PassportClient.ok(json), error,
                data.optString("description", null), data.optString("web_uri", null));
            if (response.success) callback.onSuccess(response);
            else callback.onError(response, error);
        });
    }
}
