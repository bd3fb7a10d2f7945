// Stand-in for the account SDK's signed-in account.
package com.bytedance.sdk.account.api;

public interface AccountDelegate {
    void addListener(AccountEventListener listener);

    String getSessionKey();

    boolean isLogin();

    long getUserId();

    String getAvatarUrl();

    String getUserName();

    int getUserGender();

    String getUserMobile();
}
