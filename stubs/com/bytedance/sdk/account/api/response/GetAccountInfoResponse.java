// Stand-in for the account SDK's get-account-info response.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.user.UserInfo;

public class GetAccountInfoResponse extends com.bytedance.sdk.account.api.a.b_2 {
    private final UserInfo userInfo;

    public GetAccountInfoResponse(boolean success, int error, String message, UserInfo userInfo) {
        super(success, error, message);
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
