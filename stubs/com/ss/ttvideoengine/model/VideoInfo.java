// Stands in for the video engine's play URL info of one resolution.
package com.ss.ttvideoengine.model;

public class VideoInfo {
    public String mainPlayUrl = "";

    @Override
    public String toString() {
        return "VideoInfo(" + mainPlayUrl + ")";
    }
}
