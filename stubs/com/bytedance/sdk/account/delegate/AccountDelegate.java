// Stand-in for the account SDK's entry points under their plain names.
package com.bytedance.sdk.account.delegate;

import android.content.Context;

import com.bytedance.sdk.account.api.e;
import com.bytedance.sdk.account.b.d;
import com.bytedance.sdk.account.information.InformationApi;

public final class AccountDelegate {
    private AccountDelegate() {
    }

    public static d getAccount(Context context) {
        return d.a(context);
    }

    public static InformationApi createInformationApi(Context context) {
        return d.d(context);
    }

    public static e createAccountApi(Context context) {
        return d.b(context);
    }
}
