// Stand-in for the account SDK's upload-avatar callback.
package com.bytedance.sdk.account.information.call.avatar;

public abstract class UploadAvatarCallback {
    public abstract void onSuccess(UploadAvatarResponse response);

    public abstract void onError(UploadAvatarResponse response, int error);
}
