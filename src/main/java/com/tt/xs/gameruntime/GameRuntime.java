/*
 * Declares the contract a host app uses to check, preload, install and launch game packages by
 * string id, and then to forward Activity lifecycle, input, permission and memory events to the
 * running game. Load results and download progress come back through the nested listener
 * interfaces.
 */
package com.tt.xs.gameruntime;

import android.app.Activity;
import android.content.Intent;

import com.lanrotec.HeliumApp;

import java.io.File;
import java.util.HashMap;

public interface GameRuntime {
    boolean isGamePackageDownloaded(String gameId);
    void preloadGamePackage(String gameId, DownloadListener2 listener);
    boolean installPkgFromAssets(String gameId, String assetsPkgPath, boolean workerMode);
    boolean installPkg(String gameId, File pkgFile, boolean workerMode);
    boolean installPkg(String gameId, File outPkg, File tempDebugPkg, boolean workerMode);
    void loadGame(Activity activity, String gameId, HeliumApp heliumApp,
                  LoadGameListener loadGameListener, DownloadListener2 downloadListener,
                  HashMap<String, Object> opts);
    void onGameStart(String gameId, HashMap<String, Object> args);
    void onGamePaused(String gameId);
    void onGameResume(String gameId);
    void onGameViewShow(String gameId);
    void onGameViewHide(String gameId);
    void onGameDestroy(String gameId);
    boolean onBackPressed(String gameId);
    boolean onActivityResult(String gameId, int requestCode, int resultCode, Intent intent);
    void onRequestPermissionsResult(String gameId, int requestCode, String[] permissions, int[] grantResults);
    void onMemoryWarning(String gameId, int level);
    void setFirstFrameCallback(String gameId, Runnable runnable);

    /**
     * Receives the outcome of loadGame; the error form carries a message and a cause.
     */
    public interface LoadGameListener {
        void onLoadGameReady(String gameId, HashMap<String, Object> extra);
        void onLoadGameError(String gameId, String msg, Throwable t);
    }

    public interface DownloadListener2 {
        void onDownloadStart(String gameId, CancelSignal signal);
        void onDownloadSuccess(String gameId);
        void onDownloadError(String gameId, String msg, Throwable t);
        void onDownloadProgress(String gameId, int currentSize);
        void onDownloadCancel(String gameId);
    }

    /**
     * Passed to onDownloadStart so the receiver can ask whether that download was cancelled.
     */
    public interface CancelSignal {
        boolean isCancelled();
    }
}
