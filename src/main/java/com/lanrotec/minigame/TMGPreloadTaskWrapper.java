/*
 * Adapts GameRuntime download callbacks to a GamePreloadCallback for one game. Each event is
 * forwarded with the id given at construction, not the id the runtime passes. With a null
 * callback, every event is dropped.
 */
package com.lanrotec.minigame;

import com.lanrotec.minigame.base.IMiniGameResourceManager;
import com.tt.xs.gameruntime.GameRuntime;

/**
 * Hands the runtime's download events of one game on to the manager's preload callback.
 */
class TMGPreloadTaskWrapper implements GameRuntime.DownloadListener2 {
    private final String mGameId;
    private final IMiniGameResourceManager.GamePreloadCallback mCallback;

    TMGPreloadTaskWrapper(String gameId, IMiniGameResourceManager.GamePreloadCallback callback) {
        mGameId = gameId;
        mCallback = callback;
    }

    @Override
    public void onDownloadStart(String gameId, final GameRuntime.CancelSignal signal) {
        if (mCallback != null) {
            // The CancelSignal is passed on as a reference to isCancelled, so the callback reads
            // the live state each time it asks.
            mCallback.onDownloadStart(mGameId, signal::isCancelled);
        }
    }

    @Override
    public void onDownloadSuccess(String gameId) {
        if (mCallback != null) mCallback.onDownloadSuccess(mGameId);
    }

    @Override
    public void onDownloadError(String gameId, String msg, Throwable t) {
        if (mCallback != null) mCallback.onDownloadError(mGameId, msg, t);
    }

    @Override
    public void onDownloadProgress(String gameId, int currentSize) {
        // The progress event is forwarded as onDownloadingProgress, with currentSize unchanged.
        if (mCallback != null) mCallback.onDownloadingProgress(mGameId, currentSize);
    }

    @Override
    public void onDownloadCancel(String gameId) {
        if (mCallback != null) mCallback.onDownloadCancel(mGameId);
    }
}
