// Stand-in for the account SDK's account event listener.
package com.bytedance.sdk.account.api;

public interface AccountEventListener {
    void onReceiveAccountEvent(AccountEvent event);
}
