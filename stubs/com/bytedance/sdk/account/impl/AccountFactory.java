// Stand-in for the account SDK's factory of the account delegate and core API.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.AccountCoreApi;
import com.bytedance.sdk.account.api.AccountDelegate;
import com.bytedance.sdk.account.b.d;

public final class AccountFactory {
    private AccountFactory() {
    }

    public static AccountDelegate getDelegate(Context context) {
        return d.a(context);
    }

    public static AccountCoreApi getCoreApi(Context context) {
        return new AccountCoreApi(PassportClient.get(context));
    }
}
