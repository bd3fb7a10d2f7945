// Stands in for the video engine's video model interface: the play URL and the length it names.
package com.ss.ttvideoengine.model;

public interface IVideoModel {
    String getMainUrl();

    long getDurationMs();
}
