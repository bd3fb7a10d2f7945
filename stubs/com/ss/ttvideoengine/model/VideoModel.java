// Stands in for the video engine's video model: read from the model JSON the server sends
// ({"video_duration": seconds, "video_list": {"video_1": {"main_url": ..., "vwidth": ..., "vheight": ...}}}).
package com.ss.ttvideoengine.model;

import org.json.JSONObject;

public class VideoModel implements IVideoModel {
    private String mainUrl = "";
    private long durationMs;
    private int width;
    private int height;

    public void extractFields(JSONObject json) {
        durationMs = (long) (json.optDouble("video_duration", 0) * 1000);
        JSONObject list = json.optJSONObject("video_list");
        JSONObject first = list == null ? null : list.optJSONObject("video_1");
        mainUrl = first == null ? "" : first.optString("main_url");
        width = first == null ? 0 : first.optInt("vwidth");
        height = first == null ? 0 : first.optInt("vheight");
    }

    @Override
    public String getMainUrl() {
        return mainUrl;
    }

    @Override
    public long getDurationMs() {
        return durationMs;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }
}
