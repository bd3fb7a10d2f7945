// Stand-in for the account SDK's platform services. This machine has no carrier, so the number lookup fails.
package com.bytedance.sdk.account.platform.a;

import android.os.Handler;
import android.os.Looper;

public final class c {
    private c() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> type) {
        if (type != com.bytedance.sdk.account.platform.api.d.class) return null;
        com.bytedance.sdk.account.platform.api.d service = callback ->
            new Handler(Looper.getMainLooper()).post(() -> callback.c(new b_2("no carrier")));
        return (T) service;
    }
}
