// Stand-in for the account SDK's get-account-info callback.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.response.GetAccountInfoResponse;

public abstract class GetAccountInfoCallback {
    public abstract void onSuccess(GetAccountInfoResponse response);

    public abstract void onError(GetAccountInfoResponse response, int error);
}
