/*
 * Load listener used when a launch finds a normal package already on disk; its start hook only
 * adds a debug log naming that source before the base start handling, which sends onSuccess2 to
 * the callback, and all other events keep the base behavior.
 */
package com.tt.xs.miniapp.manager;

import android.content.Context;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.util.TimeMeter;

import java.io.File;

public class NormalLocalLoadListener extends StreamDownloadManager.PkgLoadListener {
    NormalLocalLoadListener(StreamDownloadManager manager, StreamDownloadManager.DownloadCallback callback, AppInfoEntity appInfo, int requestType, String url, File pkgFile, TimeMeter meter, Context context, boolean needNotify, String successMessage) {
        manager.super(callback, appInfo, requestType, url, pkgFile, meter, context, needNotify, successMessage);
    }

    @Override
    public void onStart() {
        AppBrandLogger.d("StreamDownloadManager", "get MiniApp from normal local file");
        super.onStart();
    }
}
