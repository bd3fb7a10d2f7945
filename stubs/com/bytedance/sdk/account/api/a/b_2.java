// Stand-in for the account SDK's base API response: success flag, error code and message.
package com.bytedance.sdk.account.api.a;

public class b_2 {
    public boolean success;
    public int error;
    /** The error message. */
    public String g;
    public String errorMsg;
    public String errorName;

    public b_2(boolean success, int error, String message) {
        this.success = success;
        this.error = error;
        this.g = message;
        this.errorMsg = message;
        this.errorName = success ? null : "error";
    }
}
