// Stand-in for the mini-game runtime's package download listener.
package com.tt.xs.miniapp.streamloader;

public interface DownloadListener {
    void onProgress(int progress);

    void onPaused();

    void onError2(String errorMsg);

    void onRedirect(String redirectMsg, String oldUrl, String newUrl);

    void onComplete();
}
