/*
 * Load listener used when a launch reuses a package an async request already installed: its start
 * hook flushes an "mp_start_with_async" event for asyncAppInfo and logs the source, then runs the
 * base start handling.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;

import com.tt.xs.miniapp.event.EventHelper;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.util.TimeMeter;

import java.io.File;

public class AsyncInstallLoadListener extends StreamDownloadManager.PkgLoadListener {
    final AppInfoEntity asyncAppInfo;

    AsyncInstallLoadListener(StreamDownloadManager manager, StreamDownloadManager.DownloadCallback callback, AppInfoEntity appInfo, int requestType, String url, File pkgFile, TimeMeter meter, Context context, boolean needNotify, String successMessage, AppInfoEntity asyncAppInfo) {
        // PkgLoadListener is an inner class, so the manager is passed as the enclosing instance
        // whose reporting methods the base listener calls.
        manager.super(callback, appInfo, requestType, url, pkgFile, meter, context, needNotify, successMessage);
        this.asyncAppInfo = asyncAppInfo;
    }

    @Override
    public void onStart() {
        EventHelper.newEvent("mp_start_with_async", asyncAppInfo).flush();
        AppBrandLogger.d("StreamDownloadManager", "get MiniApp from async");
        super.onStart();
    }
}
