// Stand-in for the account SDK's upload-avatar response.
package com.bytedance.sdk.account.information.call.avatar;

/**
 * Response carrying one fixed avatar url.
 */
public class UploadAvatarResponse extends com.bytedance.sdk.account.api.a.b_2 {
    private final String url;

    public UploadAvatarResponse(boolean success, int error, String message, String url) {
        super(success, error, message);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
