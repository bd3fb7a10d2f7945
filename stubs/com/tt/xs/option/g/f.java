// Stand-in for the mini-game runtime's host download response.
package com.tt.xs.option.g;

public class f {
    public final boolean success;
    public final String message;

    public f(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
