// Stand-in for the video upload SDK: what an upload gives back (the stored object's id and key).
package com.ss.ttuploader;

public class TTVideoInfo {
    public String mVideoId;
    public String mEncryptionVideoTosKey;
}
