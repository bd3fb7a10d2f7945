// Stands in for the video engine's video model interface: the play URL, the length and the picture
// size it names.
package com.ss.ttvideoengine.model;

public interface IVideoModel {
    String getMainUrl();

    long getDurationMs();

    int getVideoWidth();

    int getVideoHeight();
}
