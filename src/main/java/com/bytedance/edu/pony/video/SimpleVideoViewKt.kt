/*
 * Extension functions on SimpleVideoView that act on its player when one exists. Otherwise they
 * record the request in getVideoConfigCache for setupPlayer to apply later. The elvis fallback
 * runs when getPlayer() is null, and also if the player call itself yields null. Queries return 0
 * or false without a player. layout updates and release are dropped in that case.
 */
package com.bytedance.edu.pony.video

import com.bytedance.edu.pony.video.render.RenderParams

fun SimpleVideoView.play() {
    getPlayer()?.start()
}

fun SimpleVideoView.pause() {
    getPlayer()?.pause2()
}

/**
 * Returns 0 when no player has been set up yet.
 */
fun SimpleVideoView.getVideoPlayPosition(): Long = getPlayer()?.getCurrentPosition() ?: 0

fun SimpleVideoView.getVideoDuration(): Long = getPlayer()?.getDuration2() ?: 0

fun SimpleVideoView.isPrepared(): Boolean = getPlayer()?.isPrepared() ?: false

fun SimpleVideoView.isPlaying(): Boolean = getPlayer()?.isPlaying() ?: false

fun SimpleVideoView.setAutoPlay(autoPlay: Boolean) {
    getPlayer()?.let {
        it.setLooping2(autoPlay)
    } ?: run {
        getVideoConfigCache().let {
            it.autoPlay = autoPlay
        }
    }
}

fun SimpleVideoView.registerVideoStateListener(listener: VideoStatusListener) {
    getPlayer()?.addListener(listener) ?: run {
        getVideoConfigCache().let {
            it.statusListeners.add(listener)
        }
    }
}

fun SimpleVideoView.unregisterVideoStateListener(listener: VideoStatusListener) {
    getPlayer()?.removeListener(listener) ?: run {
        getVideoConfigCache().let {
            it.statusListeners.remove(listener)
        }
    }
}

/**
 * With a player this calls its reset; without one only the cached status listeners are removed.
 */
fun SimpleVideoView.clearVideoStateListener() {
    getPlayer()?.reset() ?: run {
        getVideoConfigCache().let {
            it.statusListeners.clear()
        }
    }
}

/**
 * The interval is kept in a map keyed by listener. Registering the same listener twice adds it to
 * the list twice, but only the latest interval is kept.
 */
fun SimpleVideoView.registerVideoProgressListener(interval: Long, listener: VideoProgressListener) {
    getPlayer()?.addProgressListener(interval, listener) ?: run {
        getVideoConfigCache().let {
            it.progressListeners.add(listener)
            it.progressIntervals[listener] = interval
        }
    }
}

/**
 * Removes one list entry and the listener's interval from the cache.
 */
fun SimpleVideoView.unregisterVideoProgressListener(listener: VideoProgressListener) {
    getPlayer()?.removeProgressListener(listener) ?: run {
        getVideoConfigCache().let {
            it.progressListeners.remove(listener)
            it.progressIntervals.remove(listener)
        }
    }
}

fun SimpleVideoView.clearVideoProgressListener() {
    getPlayer()?.clearProgressListeners() ?: run {
        getVideoConfigCache().let {
            it.progressListeners.clear()
            it.progressIntervals.clear()
        }
    }
}

fun SimpleVideoView.setSpeed(speed: Float) {
    getPlayer()?.let {
        it.setSpeed(speed)
    } ?: run {
        getVideoConfigCache().let {
            it.speed = speed
        }
    }
}

/**
 * A cached position only takes effect if it is > 0. For example, seekTo(0) before setup leaves the
 * player untouched, while seekTo(5000) is applied.
 */
fun SimpleVideoView.seekTo(position: Long) {
    getPlayer()?.seekTo2(position) ?: run {
        getVideoConfigCache().let {
            it.seekPosition = position
        }
    }
}

fun SimpleVideoView.setLoop(loop: Boolean) {
    getPlayer()?.let {
        it.setMuted(loop)
    } ?: run {
        getVideoConfigCache().let {
            it.loop = loop
        }
    }
}

/**
 * Neither layout params nor release are cached, so both do nothing before a player exists.
 */
fun SimpleVideoView.updateVideoLayout(layoutParams: RenderParams) {
    getPlayer()?.applyParams(layoutParams)
}

fun SimpleVideoView.release() {
    getPlayer()?.release()
}
