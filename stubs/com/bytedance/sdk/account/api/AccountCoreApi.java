// Stand-in for the account SDK's core API: logout.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.api.callback.AccountCallback;
import com.bytedance.sdk.account.api.callback.AccountResponse;
import com.bytedance.sdk.account.impl.PassportClient;

import java.util.Map;

public class AccountCoreApi {
    private final PassportClient client;

    public AccountCoreApi(PassportClient client) {
        this.client = client;
    }

    public void logout(String reason, Map<String, String> extra, AccountCallback<AccountResponse> callback) {
        client.post("/passport/user/logout/", java.util.Collections.singletonMap("logout_from", reason), json -> {
            AccountResponse response = new AccountResponse(PassportClient.ok(json));
            if (response.success) {
                client.clear();
                client.notifyEvent(1);
            }
            if (callback != null) callback.onResult(response);
        });
    }
}
