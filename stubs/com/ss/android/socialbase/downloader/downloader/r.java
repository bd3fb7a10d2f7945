// Stand-in for the download SDK: answers the delay before a retry (retry count, total bytes) in ms.
package com.ss.android.socialbase.downloader.downloader;

public interface r {
    long a(int retryCount, long totalBytes);
}
