// Stand-in for the mini-game runtime's host net response: the HTTP status and body, or the failure.
package com.tt.xs.option.g;

public class i {
    private final int code;
    private final String data;
    private final Throwable error;

    public i(int code, String data, Throwable error) {
        this.code = code;
        this.data = data;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
