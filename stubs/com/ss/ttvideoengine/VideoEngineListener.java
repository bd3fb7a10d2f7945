// Stands in for the video engine's player listener: the callbacks a player receives.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

/**
 * The engine in these stubs never fires onVideoSizeChanged or onBufferingUpdate, unlike a decoding
 * player.
 */
public interface VideoEngineListener {
    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onLoadStateChanged(TTVideoEngine engine, int loadState);

    void onVideoSizeChanged(TTVideoEngine engine, int width, int height);

    void onBufferingUpdate(TTVideoEngine engine, int percent);

    void onStreamChanged(TTVideoEngine engine, int type);

    void onPrepare(TTVideoEngine engine);

    void onPrepared(TTVideoEngine engine);

    void onRenderStart(TTVideoEngine engine);

    void onCompletion(TTVideoEngine engine);

    void onError(Error error);

    void onVideoStatusException(int status);
}
