// Stands in for the video engine's preload item listener: the app builds the play API URL of a video id.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoInfo;

import java.util.List;
import java.util.Map;

public interface PreloaderVidItemListener {
    String apiString(Map<String, String> params, String vid, int version);

    String authString(String vid, int version);

    void onUsingUrlInfos(List<VideoInfo> urlInfos);
}
