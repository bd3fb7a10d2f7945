// Stand-in for the account SDK's update-user-info response.
package com.bytedance.sdk.account.c.a.a;

import com.bytedance.sdk.account.user.UserInfo;

public class c extends com.bytedance.sdk.account.api.a.d<UserInfo> {
    public c(boolean success, int error, String message, UserInfo info) {
        super(success, error, message, info);
    }
}
