// Stand-in for the account SDK's update-user-info callback: e on success (the SDK calls e(b_2), which hands on to e(c),
// so a caller may override either form), a on failure.
package com.bytedance.sdk.account.c.a.a;

import com.bytedance.sdk.account.api.a.b_2;

public abstract class a_2 {
    public void e(b_2 response) {
        e((c) response);
    }

    public void e(c response) {
    }

    public abstract void a(c response, int error);
}
