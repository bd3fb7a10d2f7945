// Stand-in for the update SDK's download progress: bytes done and total.
package com.ss.android.update;

public class ProgressInfo {
    public int completed;
    public int total;
}
