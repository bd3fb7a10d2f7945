/*
 * Provides a default callback for mini-game resource loading that only writes each download and
 * load stage to the debug log under one tag. It never returns results or keeps state. The class is
 * open so callers can subclass it and override just the stages they need.
 */
package com.edu.android.cocos.render.local

import com.bytedance.common.utility.Logger
import com.lanrotec.minigame.SimpleMiniGame
import com.lanrotec.minigame.base.IMiniGameResourceManager

internal
open class NativeGameLoadCallback : IMiniGameResourceManager.GameLoadCallback<SimpleMiniGame> {

    private val TAG: String = "NativeGameLoadCallback"

    /**
     * Download start is ignored, so the preload task passed in is neither kept nor cancelled here.
     */
    override fun onDownloadStart(
        gameId: String?, task: IMiniGameResourceManager.IGamePreloadTask?
    ) {}

    /**
     * The progress value is appended directly to the text, so progress 40 logs
     * onDownloadingProgress40.
     */
    override fun onDownloadingProgress(gameId: String?, progress: Int) {
        Logger.d(TAG, "onDownloadingProgress$progress")
    }

    override fun onDownloadSuccess(gameId: String?) {
        Logger.d(TAG, "onDownloadSuccess")
    }

    /**
     * Only the stage name is logged here; gameId, message and error are all discarded.
     */
    override fun onDownloadError(gameId: String?, message: String?, error: Throwable?) {
        Logger.d(TAG, "onDownloadError")
    }

    override fun onDownloadCancel(gameId: String?) {
        Logger.d(TAG, "onDownloadCancel")
    }

    override fun onGameLoadSuccess(gameId: String?, game: SimpleMiniGame?) {
        Logger.d(TAG, "onGameLoadSuccess")
    }

    override fun onGameLoadError(gameId: String?, message: String?, error: Throwable?) {
        Logger.d(TAG, "onGameLoadError")
    }

}
