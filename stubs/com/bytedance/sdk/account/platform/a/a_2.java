// Stand-in for the account SDK's carrier number callback: a on success, c on failure.
package com.bytedance.sdk.account.platform.a;

import android.os.Bundle;

public abstract class a_2 {
    public abstract void a(Bundle bundle);

    public abstract void c(b_2 error);
}
