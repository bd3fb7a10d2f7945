// Stand-in for the account SDK's send-code callback: d on success, a on failure.
package com.bytedance.sdk.account.e.b.a;

import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.e.a.e;

public interface b_2 {
    void d(d<e> response);

    void a(d<e> response, int error);
}
