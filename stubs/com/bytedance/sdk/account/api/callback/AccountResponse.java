// Stand-in for the account SDK's plain response.
package com.bytedance.sdk.account.api.callback;

public class AccountResponse {
    public final boolean success;

    public AccountResponse(boolean success) {
        this.success = success;
    }
}
