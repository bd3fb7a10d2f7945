// Stand-in for the update SDK's listener of a check's status and of the apk download.
package com.ss.android.update;

public interface OnUpdateStatusChangedListener {
    /** -2 no update, -1 the check failed, 1 an update is available. */
    void onUpdateStatusChanged(int status);

    void onPrepare(boolean isSilent);

    void saveDownloadInfo(int bytes, String etag, boolean isSilent);

    void updateProgress(int progress, int total, boolean isSilent);

    void downloadResult(boolean isSuccess, boolean isSilent);
}
