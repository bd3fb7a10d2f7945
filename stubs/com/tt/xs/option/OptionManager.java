// Stand-in for the mini-game runtime's option manager: the download options of one launch, which time it
// from prepare.
package com.tt.xs.option;

import android.content.Context;
import android.os.SystemClock;

public class OptionManager {
    public static class DownloadOptions {
        private volatile long start = -1;

        public void prepare(Context context, String versionType, String appId, Callback callback) {
            start = SystemClock.elapsedRealtime();
        }

        /** Milliseconds since prepare; 0 before it. */
        public long getDuration() {
            return start < 0 ? 0 : SystemClock.elapsedRealtime() - start;
        }

        public interface Callback {
        }
    }
}
