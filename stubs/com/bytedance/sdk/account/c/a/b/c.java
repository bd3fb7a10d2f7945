// Stand-in for the account SDK's upload-avatar response.
package com.bytedance.sdk.account.c.a.b;

public class c extends com.bytedance.sdk.account.api.a.b_2 {
    private final String url;

    public c(boolean success, int error, String message, String url) {
        super(success, error, message);
        this.url = url;
    }

    /** The uploaded avatar's url. */
    public String a() {
        return url;
    }
}
