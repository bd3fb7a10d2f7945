// Stand-in for the account SDK's one-key (carrier number) login service.
package com.bytedance.sdk.account.platform.api;

import com.bytedance.sdk.account.platform.a.a_2;

public interface d {
    /** Asks the carrier for the phone number. */
    void a(a_2 callback);
}
