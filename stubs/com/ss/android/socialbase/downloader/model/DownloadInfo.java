// Stand-in for the download SDK: a finished task (h() file name, k() save folder, url).
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final String url;
    private final String savePath;
    private final String name;

    public DownloadInfo(String url, String savePath, String name) {
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String h() {
        return name;
    }

    public String k() {
        return savePath;
    }
}
