// Stand-in for the ImageX upload SDK: upload notifications (0 log, 1 progress, 3 done, 4 failed).
package com.ss.ttuploader;

public interface TTImageXUploaderListener {
    void onNotify(int what, long parameter, TTImageXInfo info);
}
