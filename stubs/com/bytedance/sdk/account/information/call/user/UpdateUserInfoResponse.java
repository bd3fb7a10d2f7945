// Stand-in for the account SDK's update-user-info response.
package com.bytedance.sdk.account.information.call.user;

import com.bytedance.sdk.account.user.UserInfo;

/**
 * Response carrying user info, set once.
 */
public class UpdateUserInfoResponse extends com.bytedance.sdk.account.api.a.b_2 {
    public final UserInfo userInfo;

    public UpdateUserInfoResponse(boolean success, int error, String message, UserInfo userInfo) {
        super(success, error, message);
        this.userInfo = userInfo;
    }
}
