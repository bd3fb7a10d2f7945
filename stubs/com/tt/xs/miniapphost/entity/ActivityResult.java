// Stand-in for the mini-game runtime's result of a host page started for a game.
package com.tt.xs.miniapphost.entity;

import android.content.Intent;

public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() { return requestCode; }
    public int getResultCode() { return resultCode; }
    public Intent getData() { return data; }
}
