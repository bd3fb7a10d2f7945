// Stand-in for the mini-game runtime SDK's preloader: "downloads" a game package (marks it present in
// GamePkgManager) and reports start, progress and finish on the main thread.
package com.tt.xs.miniapp.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tt.xs.miniapphost.appbase.listener.MiniAppPreloadStateListener;

public final class MiniAppPreloadManager {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MiniAppPreloadManager() {
    }

    public static void preload(final String appId, int appType, int timeoutStrategy, int timeMs, final MiniAppPreloadStateListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                if (listener != null) listener.onPreloadFail(appId, "empty app id");
                return;
            }
            if (listener != null) {
                listener.onPreloadStart(appId);
                listener.onPreloadProgress(appId, 100);
            }
            GamePkgManager.markDownloaded(appId);
            if (listener != null) listener.onPreloadFinish(appId);
        });
    }
}
