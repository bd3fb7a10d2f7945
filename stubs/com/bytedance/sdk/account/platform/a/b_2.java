// Stand-in for the account SDK's carrier error: d the message.
package com.bytedance.sdk.account.platform.a;

public class b_2 {
    public String d;

    public b_2(String message) {
        this.d = message;
    }
}
