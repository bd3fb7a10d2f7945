// Stand-in for the ImageX upload SDK: what an upload gives back.
package com.ss.ttuploader;

public class TTImageXInfo {
    public String mStoreUri;
    public int mFileIndex;
    public String mMediaInfo;
}
