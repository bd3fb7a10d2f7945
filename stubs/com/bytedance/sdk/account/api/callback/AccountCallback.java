// Stand-in for the account SDK's result callback.
package com.bytedance.sdk.account.api.callback;

public interface AccountCallback<T> {
    void onResult(T response);
}
