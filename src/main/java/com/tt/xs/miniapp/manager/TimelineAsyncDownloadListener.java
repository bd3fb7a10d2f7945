/*
 * Download listener for whole-package downloads that also updates the launch timeline when the
 * request is async. For call type 3, completion closes the open "request_ttpkg_begin" span with
 * "request_ttpkg_end". A redirect closes the span and opens a new one for the new URL with
 * request_type 1, matching the point added in downloadPackage. Timeline points are added before
 * the base handling runs, so each end point comes before the success or failure reporting.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;
import android.os.SystemClock;

import com.tt.xs.miniapp.util.MpTimeLineReporter;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.util.TimeMeter;

import java.io.File;

public class TimelineAsyncDownloadListener extends StreamDownloadManager.PkgDownloadListener {
    final StreamDownloadManager manager;
    /**
     * Request type passed a second time; only 3 turns on timeline points, so preload downloads (1)
     * skip them.
     */
    final int callType;

    TimelineAsyncDownloadListener(StreamDownloadManager manager, StreamDownloadManager.DownloadCallback callback, AppInfoEntity appInfo, int requestType, String url, File pkgFile, TimeMeter meter, Context context, String successMessage, int type) {
        manager.super(callback, appInfo, requestType, url, pkgFile, meter, context, successMessage);
        this.manager = manager;
        this.callType = type;
    }

    @Override
    public void onComplete() {
        // 3：async
        if (callType == 3) {
            manager.miniAppContext.getService(MpTimeLineReporter.class).addPoint("request_ttpkg_end");
        }
        super.onComplete();
    }

    @Override
    public void onRedirect(String redirectMsg, String oldUrl, String newUrl) {
        if (callType == 3) {
            final MpTimeLineReporter reporter = manager.miniAppContext.getService(MpTimeLineReporter.class);
            reporter.addPoint("request_ttpkg_end");
            reporter.addPoint("request_ttpkg_begin", System.currentTimeMillis(), SystemClock.elapsedRealtime(),
                    new MpTimeLineReporter.ExtraBuilder()
                            .put("request_type", 1)
                            .put("url", newUrl)
                            .build()
            );
        }
        super.onRedirect(redirectMsg, oldUrl, newUrl);
    }
}
