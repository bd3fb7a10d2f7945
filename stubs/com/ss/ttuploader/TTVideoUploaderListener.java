// Stand-in for the video upload SDK: the upload's callbacks (notify type 0 done, 2 failed).
package com.ss.ttuploader;

public interface TTVideoUploaderListener {
    int videoUploadCheckNetState(int errorCode, int tryCount);

    void onUploadVideoStage(int stage, long timestamp);

    void onNotify(int type, long code, TTVideoInfo videoInfo);

    String getStringFromExtern(int key);

    void onLog(int what, int level, String message);
}
