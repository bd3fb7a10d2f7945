// Stand-in for the account SDK's send-code result: c the error description.
package com.bytedance.sdk.account.e.a;

public class e {
    public String c;
}
