// Stand-in for the account SDK's update-user-info callback.
package com.bytedance.sdk.account.information.call.user;

public abstract class UpdateUserInfoCallback {
    public abstract void onSuccess(UpdateUserInfoResponse response);

    public abstract void onError(UpdateUserInfoResponse response, int error);
}
