// Stand-in for the account SDK's mobile API response carrying a result object k.
package com.bytedance.sdk.account.api.a;

public class d<T> extends b_2 {
    public T k;

    public d(boolean success, int error, String message, T result) {
        super(success, error, message);
        this.k = result;
    }
}
