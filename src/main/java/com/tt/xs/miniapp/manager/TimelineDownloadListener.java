/*
 * Streaming-load listener for normal launch downloads that marks each request attempt on the
 * launch timeline. downloadPackage opens the first "request_ttpkg_begin" span. Decoding closes it,
 * and a redirect closes it and opens a new span for the new URL before the base handling reports
 * the failed attempt and restarts the timer.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;
import android.os.SystemClock;

import com.tt.xs.miniapp.ttapkgdecoder.PkgDecodeResult;
import com.tt.xs.miniapp.util.MpTimeLineReporter;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.util.TimeMeter;

import java.io.File;

public class TimelineDownloadListener extends StreamDownloadManager.PkgLoadListener {

    final MpTimeLineReporter reporter;

    TimelineDownloadListener(StreamDownloadManager manager, StreamDownloadManager.DownloadCallback callback, AppInfoEntity appInfo, int requestType, String url, File pkgFile, TimeMeter meter, Context context, boolean needNotify, String successMessage, MpTimeLineReporter reporter) {
        manager.super(callback, appInfo, requestType, url, pkgFile, meter, context, needNotify, successMessage);
        this.reporter = reporter;
    }

    @Override
    public void onDecoded(PkgDecodeResult result) {
        reporter.addPoint("request_ttpkg_end");
        super.onDecoded(result);
    }

    @Override
    public void onRedirect(String redirectMsg, String oldUrl, String newUrl) {
        reporter.addPoint("request_ttpkg_end");
        // The compression code follows the URL rather than appInfo: a URL ending in "br" gives 2
        // and any other gives 1, the same codes getCompressTypeCode uses.
        int compressTypeCode = newUrl.endsWith("br") ? 2 : 1;
        reporter.addPoint("request_ttpkg_begin", System.currentTimeMillis(), SystemClock.elapsedRealtime(),
                new MpTimeLineReporter.ExtraBuilder()
                        .put("request_type", 0)
                        .put("url", newUrl)
                        .put("pkg_compress_type", compressTypeCode)
                        .build()
        );
        super.onRedirect(redirectMsg, oldUrl, newUrl);
    }
}
