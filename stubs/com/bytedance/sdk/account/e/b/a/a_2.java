// Stand-in for the account SDK's quick-login callback: d on success, a on failure.
package com.bytedance.sdk.account.e.b.a;

import com.bytedance.sdk.account.api.a.d;

public interface a_2 {
    void d(d<com.bytedance.sdk.account.e.a.d> response);

    void a(d<com.bytedance.sdk.account.e.a.d> response, int error);
}
