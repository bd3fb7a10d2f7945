// Stand-in for the account SDK's quick-login result: c the error description, q the user.
package com.bytedance.sdk.account.e.a;

public class d {
    public static class User {
        /** Whether the user is new. */
        public boolean e;
    }

    public String c;
    public User q;
}
