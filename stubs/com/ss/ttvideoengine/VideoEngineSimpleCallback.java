// Stands in for the video engine's state callback; every state is a no-op unless overridden.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public abstract class VideoEngineSimpleCallback implements VideoEngineListener {
    /** 0 stopped, 1 playing, 2 paused, 3 error. */
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    /** 1 playable, 2 stalled, 3 error. */
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    public void onPrepared(TTVideoEngine engine) {
    }

    public void onRenderStart(TTVideoEngine engine) {
    }

    public void onError(Error error) {
    }

    public void onVideoStatusException(int status) {
    }

    /**
     * The stub engine never calls onBufferStart or onBufferEnd, since it never stalls the way a
     * streaming player does.
     */
    public void onBufferStart(int reason, int afterFirstFrame, int action) {
    }

    public void onBufferEnd(int code) {
    }

    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    public void onCompletion(TTVideoEngine engine) {
    }

    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    public void onStreamChanged(TTVideoEngine engine, int type) {
    }

    public void onPrepare(TTVideoEngine engine) {
    }
}
