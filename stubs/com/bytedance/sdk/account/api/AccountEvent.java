// Stand-in for the account SDK's account event: type 0 info update, 1 logout, 2 session expired.
package com.bytedance.sdk.account.api;

public class AccountEvent {
    public final int type;

    public AccountEvent(int type) {
        this.type = type;
    }
}
