/*
 * Gets a mini-app package for normal launch, preload or async requests and reports outcomes
 * through a DownloadCallback, monitor reports and events. startDownload checks the app info on the
 * given scheduler and returns early if the current stream task already finished for this app. It
 * then tries installed local packages, then the host's own download, and finally a new download.
 * Normal requests stream through the stream loader with a PkgLoadListener, and the others go to
 * PkgDownloader with a PkgDownloadListener. Both listeners verify the package and call onPkgReady,
 * which can hand the normal package path to a waiting PathReadyCallback.
 */
package com.tt.xs.miniapp.manager;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.miniapp.InstallDirUtil;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.errorcode.ErrorCode;
import com.tt.xs.miniapp.errorcode.ErrorCodeMapper;
import com.tt.xs.miniapp.event.EventHelper;
import com.tt.xs.miniapp.processapi.HostProcessApi;
import com.tt.xs.miniapp.settings.data.SettingsDAO;
import com.tt.xs.miniapp.settings.keys.Settings;
import com.tt.xs.miniapp.streamloader.StreamLoadListener;
import com.tt.xs.miniapp.streamloader.PkgDownloader;
import com.tt.xs.miniapp.streamloader.PkgFileHelper;
import com.tt.xs.miniapp.streamloader.DownloadListener;
import com.tt.xs.miniapp.ttapkgdecoder.PkgDecodeResult;
import com.tt.xs.miniapp.util.MpTimeLineReporter;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapp.util.LaunchCheckpointLogger;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.HostSchedulers;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.monitor.MpMonitor;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.thread.Scheduler;
import com.tt.xs.miniapphost.thread.sync.Observable;
import com.tt.xs.miniapphost.thread.sync.Subscriber;
import com.tt.xs.miniapphost.util.FileUtil;
import com.tt.xs.miniapphost.util.TimeMeter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamDownloadManager {
    /**
     * Code of the latest download error. It is static, so all instances share it. Most error paths
     * set it just before calling reportDownloadError, which copies it to the load helper for
     * normal requests.
     */
    public static String errorCode;
    /**
     * Supplies the stream loader, load helper, timeline reporter and monitor app info; the
     * listener subclasses read it through their manager reference.
     */
    final MiniAppContext miniAppContext;

    /**
     * Absolute path of the normal package, set by onPkgReady once a non-async normal package is
     * ready; while it is null, setPathCallback stores the callback instead of calling it.
     */
    private String cachedPkgPath = null;
    /**
     * Holds a single waiting callback. A later setPathCallback made before the path is known
     * replaces it, and onPkgReady clears it after one call.
     */
    private PathReadyCallback pendingPathCallback = null;

    public StreamDownloadManager(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

//    根据 requestType 分发不同的下载逻辑（0：normal，1：preload，3：async）

    public void startDownload(final Context context, final AppInfoEntity appInfo, final int requestType, final Scheduler scheduler, final DownloadCallback callback) {
        // Validation and branch choice run as an Action on the supplied scheduler. Any exception
        // thrown inside reaches onError below and is reported as an unknown error with code 1002.
        Observable.create(new Action() {
            @Override
            public void act() {
                // 验证配置信息
                boolean appInfoValid = checkAppInfoValid(appInfo, requestType, callback);
                // checkAppInfoValid has already reported the failure to the callback, so nothing
                // else runs.
                if (!appInfoValid)
                    return;

                // Only normal requests reuse a finished stream task, and only when it holds an
                // equal AppInfoEntity. onPkgReady gets the negated async flag, so the path is
                // published only for a non-async task, while onLoaded receives the flag itself.
                if (requestType == 0 && isStreamLoaded(appInfo)) {
                    AppBrandLogger.i("StreamDownloadManager", "app ", appInfo.appName, " has loaded!");
                    onPkgReady(appInfo, requestType, !miniAppContext.getStreamLoader().getCurrentTask().isAsync(), "app has loaded!");
                    if (callback != null) {
                        callback.onSuccess2();
                        callback.onLoaded(miniAppContext.getStreamLoader().getCurrentTask().isAsync());
                    }
                    return;
                }
//                分支选择
                dispatch(requestType, appInfo, context, callback);
            }

            // Order matters: installed packages win, then the host's own download for normal
            // launches, and only then a new download by this process.
            private void dispatch(int requestType, AppInfoEntity appInfo, Context context, DownloadCallback callback) {
                if (tryUseInstalledApp(appInfo, requestType, callback)) {
                    return;
                }

                // The host is asked only for normal launches, and only when its check for this
                // appId and version returns true.
                if (0 == requestType && HostInstallHelper.isAppInstalled(appInfo)) {
                    injectHostDownload(context, appInfo, callback);
                } else {
                    downloadPackage(context, appInfo, requestType, callback);
                }
            }

        }).schudleOn(scheduler).subscribe(new Subscriber.ResultableSubscriber() {

            // Nothing to do on success, because results reach the DownloadCallback from the
            // branches themselves.
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Throwable error) {
                errorCode = ErrorCode.DOWNLOAD.UNKNOWN.getCode();
                reportDownloadError(appInfo, requestType, Log.getStackTraceString(error), null, 1002, callback);
            }
        });
    }

    /**
     * Verifies the package on disk. extraInfo is passed in so details can come back, and
     * getErrorMessage later reads its "error_msg" key.
     */
    private boolean tryLoadFromCache(Context context, AppInfoEntity appInfo, int requestType, Map<String, String> extraInfo) {
        return PkgFileManager.checkPkgFile(context, appInfo, requestType, extraInfo);
    }

    /**
     * Wraps the IPC calls that ask the host process about its own download of this app.
     */
    static class HostInstallHelper {
        static boolean isAppInstalled(AppInfoEntity appInfo) {
            return HostProcessApi.checkHostDownloadInstallApp(appInfo.appId, appInfo.version);
        }

        /**
         * Maps the status in each IPC reply to one HostInstallCallback method. Status 1 posts
         * progress, 2 means installed, 3 falls back with the host's code and message, 4 means
         * paused, and anything else is a process error. Status 1 returns without calling finish(),
         * while every other status calls finish() after its callback.
         */
        static void queryHostDownload(final AppInfoEntity appInfo, final HostInstallCallback callback) {
            HostProcessApi.observeHostDownloadInstallApp(appInfo.appId, appInfo.version, new com.tt.xs.miniapphost.process.callback.IpcCallback() {
                @Override
                public void onCallback(final CrossProcessDataEntity entity) {

                    // 当前是否正在下载（状态 1）
                    int downloadInstallStatus = entity != null ? entity.getInt("hostDownloadInstallAppStatus", 0) : 0;
                    if (downloadInstallStatus == 1) {

                        // 正在下载，回调宿主的下载进度
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(
                                        entity.getInt("hostDownloadingAppProgress"),
                                        entity.getInt("hostDownloadingAppCurrentSize"));
                            }
                        });
                        return;
                    }

                    // 非正在下载，则全部回调至此线程处理
                    ThreadUtils.runAction(new Action() {
                        @Override
                        public void act() {
                            final int downloadInstallStatus = entity != null ? entity.getInt("hostDownloadInstallAppStatus", 0) : 0;
                            switch (downloadInstallStatus) {
                                // 已安装
                                case 2: {
                                    callback.onInstalled();
                                    finish();
                                    break;
                                }
                                // 出错
                                case 3: {
                                    // The entity is non-null for status 3, so the host's "code"
                                    // and "errorMsg" strings are passed on unchanged.
                                    callback.onFallback(entity.getString("code"),
                                            entity.getString("errorMsg"));
                                    finish();
                                    break;
                                }
                                // 已暂停
                                case 4: {
                                    callback.onPaused();
                                    finish();
                                    break;
                                }
                                default: {
                                    // This also covers status 0 and a null entity; string
                                    // concatenation prints "null" when the entity is absent.
                                    callback.onProcessError("Error downloadInstallStatus. callbackData: " + entity);
                                    finish();
                                    return;
                                }
                            }
                        }
                    }, HostSchedulers.getDefault());
                }
            });
        }

        /**
         * Each reply with status 1 produces one onProgress call; any other reply produces exactly
         * one of the other four methods.
         */
        interface HostInstallCallback {
            /**
             * 宿主暂停了下载，需要走小程序进程进行下载安装
             */
            void onPaused();

            /**
             * 宿主正在下载安装，则可以不需要小程序再下载了
             *
             * @param currentSize 当前下载的数据大小
             * @param progress    当前的下载进度
             */
            void onProgress(int progress, long currentSize);

            /**
             * 出现问题，则主动走小程序进程进行下载安装
             *
             * @param errorCode    错误码
             * @param errorMessage 错误信息
             */
            void onFallback(String errorCode, String errorMessage);

            /**
             * 出现系统异常
             */
            void onProcessError(String errorMessage);

            /**
             * 宿主已经成功下载安装了
             */
            void onInstalled();
        }
    }

    /**
     * 宿主下载注入
     */
    private void injectHostDownload(final Context context, final AppInfoEntity appInfo, final DownloadCallback callback) {
        // Relays the host's progress to the callback and falls back to this process on anything
        // but a usable install. Every fallback uses request type 0, because dispatch only reaches
        // here for normal launches.
        AppBrandLogger.i("StreamDownloadManager", "injectHostDownload appInfo:", appInfo);
        HostInstallHelper.queryHostDownload(appInfo, new HostInstallHelper.HostInstallCallback() {

            // 直接利用宿主提供的 progress 进行回调
            @Override
            public void onProgress(int progress, long currentSize) {
                if (callback != null) {
                    callback.onProgress(progress, currentSize);
                }
            }

            @Override
            public void onPaused() {
                AppBrandLogger.e("StreamDownloadManager", "异常 case：小程序进程的主进程下载链路被暂停");
                // Local packages are tried first, as in dispatch; this process downloads only if
                // none of them loads.
                if (tryUseInstalledApp(appInfo, 0, callback)) {
                    return;
                }

                downloadPackage(context, appInfo, 0, callback);
            }

            @Override
            public void onProcessError(String errorMessage) {
                AppBrandLogger.e("StreamDownloadManager", "onHostProcessError:", errorMessage);
                // 只好小程序进程自己下载与安装
                downloadPackage(context, appInfo, 0, callback);
            }

            @Override
            public void onFallback(String errorCode, String errorMessage) {
                // 出现错误，只好小程序进程自己来下载与安装
                downloadPackage(context, appInfo, 0, callback);
            }

            @Override
            public void onInstalled() {
                // mustUse is true here, so a preload package is used with the "reusePreloadPkg"
                // checkpoint; if no local package loads, this process downloads it itself.
                if (useInstalledApp(appInfo, 0, true, callback)) {
                    return;
                }
                // 出现错误，只好小程序进程自己来下载与安装
                downloadPackage(context, appInfo, 0, callback);
            }
        });
    }

//    检查小程序 AppInfo 参数是否有效

    private boolean checkAppInfoValid(AppInfoEntity appInfo, int requestType, DownloadCallback callback) {
        // appInfo must be non-null because its fields are read directly. When both fields are
        // empty, only the appId message and the APP_ID_NULL code are used, since the else-if is
        // skipped. The failure is reported with code 1010.
        if (TextUtils.isEmpty(appInfo.appId) || TextUtils.isEmpty(appInfo.version)) {
            String errMsg = "AppInfoEntity is Invalid";
            if (TextUtils.isEmpty(appInfo.appId)) {
                errMsg += "appInfo.appId is empty";
                errorCode = ErrorCode.DOWNLOAD.APP_ID_NULL.getCode();
            } else if (TextUtils.isEmpty(appInfo.version)) {
                errMsg += "appInfo.version is empty";
                errorCode = ErrorCode.DOWNLOAD.APP_VERSION_NULL.getCode();
            }

            reportDownloadError(appInfo, requestType, errMsg, null, 1010, callback);
            return false;
        }
        return true;
    }
//    启动下载流程
    private void downloadPackage(final Context context, final AppInfoEntity appInfo, final int requestType, final DownloadCallback callback) {
        AppUrlsHolder.getInstance().setAppUrls(appInfo.appUrls);
        final String url = appInfo.getDefaultUrl();
        File codeCacheFile = PkgFileManager.getPkgDir(context, appInfo.appId);
        final String pkgFileName = PkgFileManager.getPkgFileName(appInfo, requestType);
        final File installDir = InstallDirUtil.getInstallDir(context, appInfo);
        // The meter starts before any disk work, so reported durations include clearing and
        // cleanup.
        final TimeMeter meter = TimeMeter.newAndStart();
        EventHelper.newEvent("mp_download_start", appInfo)
                .addKv("request_type", getRequestTypeName(requestType))
                .flush();
        try {
            // Read before clearPkg runs; it selects the "firstLaunchStreamPkg" checkpoint and is
            // also passed to the stream loader.
            boolean isFirstLaunch = PkgFileManager.isFirstLaunch(context, appInfo.appId);
            PkgFileManager.clearPkg(context, appInfo, requestType);
            // Expected location of the downloaded package in the app's pkg dir; the listeners mark
            // it checked after verification.
            final File pkgFile = new File(codeCacheFile, pkgFileName);
            // Normal launches load through the stream loader, whose listener gets onDecoded.
            // Preload and async requests go through PkgDownloader, whose listener gets onComplete.
            if (requestType == 0) {
                //delete old tt pkg
                cleanOldPkgFiles(installDir, appInfo);
                //adjust compress type
                adjustCompressType(appInfo);
                final MpTimeLineReporter reporter = miniAppContext.getService(MpTimeLineReporter.class);
                // TimelineDownloadListener closes this begin point on decode, or on redirect and
                // then reopens it.
                reporter.addPoint("request_ttpkg_begin", System.currentTimeMillis(), SystemClock.elapsedRealtime(),
                        new MpTimeLineReporter.ExtraBuilder()
                                .put("request_type", 0)
                                .put("url", url)
                                .put("pkg_compress_type", getCompressTypeCode(appInfo.pkgCompressType))
                                .build()
                );
                //normal download
                miniAppContext.getStreamLoader().load(appInfo, codeCacheFile, pkgFileName, installDir.getCanonicalPath(), isFirstLaunch ? "firstLaunchStreamPkg" : null, requestType, isFirstLaunch,
                        new TimelineDownloadListener(this, callback, appInfo, requestType, url, pkgFile, meter, context, true, "download & check success", reporter));
            } else {
                // preload / async download
                if (requestType == 3) {
                    miniAppContext.getService(MpTimeLineReporter.class).addPoint("request_ttpkg_begin", System.currentTimeMillis(), SystemClock.elapsedRealtime(),
                            new MpTimeLineReporter.ExtraBuilder()
                                    .put("request_type", 1)
                                    .put("url", url)
                                    .build()
                    );
                }
                // requestType is passed twice: once as the listener's request type and once as its
                // timeline call type.
                PkgDownloader.download(miniAppContext, appInfo, codeCacheFile, pkgFileName, new TimelineAsyncDownloadListener(this, callback, appInfo, requestType, url, pkgFile, meter, context, "download & check success", requestType));
            }
        } catch (Exception e) {
            errorCode = ErrorCode.DOWNLOAD.UNKNOWN.getCode();
            reportDownloadError(appInfo, requestType, e.toString(), null, 1002, callback);
            reportDownloadFailure(appInfo, requestType, url, meter, e.toString());
        }
    }

    /**
     * Clears a non-empty compression type when the PKG_COMPRESS_DOWNGRADE setting reads 1. appInfo
     * is changed in place, so later events report compress code 1 instead of 2.
     */
    private void adjustCompressType(AppInfoEntity appInfo) {
        if (!TextUtils.isEmpty(appInfo.pkgCompressType)) {
            final Context context = MiniAppManager.getInst().getApplicationContext();
            int needCompatible = SettingsDAO.getInt(context, 1, Settings.BDP_TTPKG_CONFIG, Settings.BdpTtPkgConfig.PKG_COMPRESS_DOWNGRADE);
            boolean downgrade = needCompatible == 1;
            if (downgrade)
                appInfo.pkgCompressType = "";
        }
        AppBrandLogger.i("StreamDownloadManager", "StreamDownloadMgr-pkgCompressType: ", appInfo.pkgCompressType);
    }

    /**
     * Non-forcing form used before any download, so a preload package gets the first-launch or
     * launched checkpoint.
     */
    private boolean tryUseInstalledApp(AppInfoEntity appInfo, int requestType, DownloadCallback callback) {
        return useInstalledApp(appInfo, requestType, false, callback);
    }

    /**
     * For normal requests, tries local files in the order normal (0), async (3), then preload (1),
     * and returns true at the first one whose load starts; mustUse only changes the preload
     * checkpoint. For other request types it succeeds when the package already exists, reporting
     * it ready without publishing the path and calling onLoaded(true).
     */
    private boolean useInstalledApp(AppInfoEntity appInfo, int requestType, boolean mustUse, DownloadCallback callback) {
        final Application appContext = MiniAppManager.getInst().getApplicationContext();
        final File target = InstallDirUtil.getInstallDir(appContext, appInfo);
        if (requestType == 0) {
            final TimeMeter meter = TimeMeter.newAndStart();
            //load local file
            if (loadLocalFile(appContext, appInfo, target, 0, false, new NormalLocalLoadListener(this, callback, appInfo, requestType, null, null, meter, appContext, false, "useNormalInstallApp"))) {
                LaunchCheckpointLogger.getInstance().log(appInfo, "StreamDownloadManager_useInstalledApp_normal");
                return true;
            }
            //use async
            if (loadLocalFile(appContext, appInfo, target, 3, false, new AsyncInstallLoadListener(this, callback, appInfo, requestType, null, null, meter, appContext, false, "useAsyncInstallApp", appInfo))) {
                LaunchCheckpointLogger.getInstance().log(appInfo, "StreamDownloadManager_useInstalledApp_async");
                return true;
            }
            //use preload
            if (loadLocalFile(appContext, appInfo, target, 1, mustUse, new PreloadInstallLoadListener(this, callback, appInfo, requestType, null, null, meter, appContext, false, "usePreloadInstallApp"))) {
                LaunchCheckpointLogger.getInstance().log(appInfo, "StreamDownloadManager_useInstalledApp_preload");
                return true;
            }
        } else {
            if (PkgFileManager.isPkgExist(appContext, appInfo)) {
                onPkgReady(appInfo, requestType, false, "pkg file exist");
                if (callback != null) {
                    // 任务下载成功
                    callback.onLoaded(true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both the package of fileType and its info file. Type 0 streams in place, while other
     * types are first moved into the normal (type 0) slot and loaded from there. It returns true
     * once the load has been requested, before the load finishes.
     */
    private boolean loadLocalFile(Context context, final AppInfoEntity appInfo, File target, int fileType, boolean forceUse, PkgLoadListener listener) {
        LaunchCheckpointLogger.getInstance().log(appInfo, "StreamDownloadManager_loadLocalFile");
        final File localPkgFile = PkgFileManager.getPkgFile(context, appInfo, fileType);
        final File localPatchInfoFile = PkgFileHelper.getInfoFile(localPkgFile);
        final boolean isFirstLaunch = PkgFileManager.isFirstLaunch(context, appInfo.appId);
        if (localPkgFile.exists() && localPatchInfoFile != null && localPatchInfoFile.exists()) {
            // Normal and async packages use "launchedLocalPkg". Preload packages use
            // "reusePreloadPkg" when forced, "firstLaunchPreloadPkg" on a first launch, and
            // "launchedLocalPkg" otherwise.
            String checkPoint = "launchedLocalPkg";
            if (fileType == 0) {
                miniAppContext.getStreamLoader().load(appInfo, localPkgFile.getParentFile(), localPkgFile.getName(), target.getAbsolutePath(), checkPoint, fileType, isFirstLaunch, listener);
                return true;
            }
            if (fileType == 1) {
                if (forceUse) {
                    checkPoint = "reusePreloadPkg";
                } else {
                    checkPoint = PkgFileManager.isFirstLaunch(context, appInfo.appId) ? "firstLaunchPreloadPkg" : "launchedLocalPkg";
                }
            }

            // 将本地包移动到 normal 包的位置再使用
            PkgFileManager.prepareLocalPkg(context, appInfo, fileType);
            // The normal slot is cleared so the renamed files can take its place, and the install
            // dir is removed so the stream loader installs into a fresh directory.
            PkgFileManager.clearPkg(context, appInfo, 0);
            if (target.exists() && target.isDirectory())
                FileUtil.delete(target);

            File codePkgCache = PkgFileManager.getPkgFile(context, appInfo, 0);
            File patchFile  = PkgFileHelper.getInfoFile(codePkgCache);

            if (target.exists() && target.isDirectory())
                FileUtil.delete(target);

            // The condition short-circuits: if the info file rename fails, the package is not
            // moved. Either failure returns false, and useInstalledApp then tries the next package
            // type.
            if (!localPatchInfoFile.renameTo(patchFile) || !localPkgFile.renameTo(codePkgCache))
                return false;

            // fileType is still the source type (1 or 3), even though the files now sit in the
            // normal slot.
            miniAppContext.getStreamLoader().load(appInfo, codePkgCache.getParentFile(), codePkgCache.getName(), target.getAbsolutePath(), checkPoint, fileType, isFirstLaunch, listener);
            return true;
        }
        return false;
    }

    /**
     * A null appInfo is ignored; otherwise the PkgDownloader task for it is stopped.
     */
    public void stopStreamDownload(AppInfoEntity appInfo) {
        if (appInfo == null) {
            return;
        }
        AppBrandLogger.i("StreamDownloadManager", "stopStreamDownload appInfo:" + appInfo);
        PkgDownloader.stop(appInfo);
    }

    /**
     * Takes the install dir. If it exists, every entry in its parent is deleted except directories
     * named InstallDirUtil.getInstallDirName(appInfo), and plain files there are always deleted.
     * If the install dir does not exist yet, nothing is deleted.
     */
    private void cleanOldPkgFiles(final File pkgFile, AppInfoEntity appInfo) {
        if (pkgFile.exists()) {
            File[] oldFiles = pkgFile.getParentFile().listFiles();
            for (File file : oldFiles) {
                if (!file.isDirectory() || !file.getName().equals(InstallDirUtil.getInstallDirName(appInfo))) {
                    FileUtil.delete(file);
                }
            }
        }
    }

    /**
     * Logs the error, uploads a failure monitor event and passes the numeric report code to
     * onFailure as a string. For normal requests it also stores the static errorCode on the load
     * helper unless the helper already has it, so callers set errorCode first.
     */
    private void reportDownloadError(AppInfoEntity appInfo, int requestType, String message, java.util.Map<String, String> extraInfo, int errorReportCode, DownloadCallback callback) {
        AppBrandLogger.e("StreamDownloadManager", message);
        if (extraInfo != null) {
            AppBrandLogger.e("StreamDownloadManager", extraInfo);
        }
        uploadDownloadFailMonitor(appInfo, requestType, message, extraInfo, errorReportCode);
        if (callback != null) {
            callback.onFailure(String.valueOf(errorReportCode), message);
        }
        if (requestType == 0 && !miniAppContext.getLoadHelper().hasErrorCode(errorCode)) {
            miniAppContext.getLoadHelper().setErrorCode(errorCode);
        }
    }

    /**
     * Duration comes from stopping the attempt's meter. Redirect handlers report the old URL and
     * then replace the meter, so each URL attempt gets its own duration.
     */
    private void reportDownloadFailure(AppInfoEntity appInfo, int requestType, String url, TimeMeter meter, String error_msg) {
        final long duration = TimeMeter.stop(meter);
        EventHelper.newEvent("mp_download_result", appInfo)
                .addKv("request_type", getRequestTypeName(requestType))
                .addKv("pkg_compress_type", getCompressTypeCode(appInfo.pkgCompressType))
                .addKv("url", url)
                .addKv("duration", duration)
                .addKv("result_type", "fail")
                .addKv("error_msg", error_msg)
                .flush();
    }

    /**
     * Success counterpart, with the same keys except error_msg.
     */
    private void reportDownloadSuccess(AppInfoEntity appInfo, int requestType, String url, TimeMeter meter) {
        final long duration = TimeMeter.stop(meter);
        EventHelper.newEvent("mp_download_result", appInfo)
                .addKv("request_type", getRequestTypeName(requestType))
                .addKv("pkg_compress_type", getCompressTypeCode(appInfo.pkgCompressType))
                .addKv("url", url)
                .addKv("duration", duration)
                .addKv("result_type", "success")
                .flush();
    }

    /**
     * Reports status 0 under the preload or start case key, against the context's app info; the
     * argument only supplies the type string. Any exception is only logged.
     */
    private void uploadDownloadSuccessMonitor(AppInfoEntity appInfo, int requestType, String message) {
        try {
            JSONObject data = new JSONObject();
            data.put("errMsg", message);
            data.put("_param_for_special", appInfo.getTypeString());
            MpMonitor.report(miniAppContext.getAppInfo(), getDownloadCaseKey(requestType), 0, data);
        } catch (Exception e) {
            AppBrandLogger.eWithThrowable("StreamDownloadManager", "uploadDownloadSuccessMpMonitor", e);
        }
    }

    /**
     * Uses code as the status and copies extraInfo entries with non-null keys into the payload.
     * Async and normal requests share the start event name.
     */
    private void uploadDownloadFailMonitor(AppInfoEntity appInfo, int requestType, String message, Map<String, String> extraInfo, int code) {
        try {
            JSONObject data = new JSONObject();
            data.put("errMsg", message + " appInfo:" + appInfo);
            data.put("_param_for_special", appInfo.getTypeString());

            if (extraInfo != null) {
                for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                    if (entry.getKey() != null) {
                        data.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            MpMonitor.report(miniAppContext.getAppInfo(), getErrorEventName(requestType), code, data);
        } catch (JSONException e) {
            AppBrandLogger.eWithThrowable("StreamDownloadManager", "uploadDownloadInstallFailMpMonitor", e);
        }
    }

    /**
     * extraInfo must be non-null; its "error_msg" value takes priority over the default.
     */
    private String getErrorMessage(Map<String, String> extraInfo, String defError) {
        String errMsg = extraInfo.get("error_msg");
        if (errMsg != null) {
            return errMsg;
        }
        return defError;
    }

    //region Pkg Callback
    public void setPathCallback(PathReadyCallback callback) {
        // If the path is already known, the callback runs at once on the caller's thread and is
        // not stored; otherwise it replaces any pending one. The class object is the lock shared
        // with onPkgReady.
        synchronized (PathReadyCallback.class) {
            if (cachedPkgPath != null) {
                callback.onPathReady(cachedPkgPath);
                return;
            }
            pendingPathCallback = callback;
        }
    }

    /**
     * Uploads a success monitor in every case. Only a non-async normal package sets cachedPkgPath
     * and fires the pending callback, once and under the shared lock.
     */
    private void onPkgReady(AppInfoEntity appInfo, final int fileType, boolean async, String message) {
        uploadDownloadSuccessMonitor(appInfo, fileType, message);
        if (fileType == 0 && !async) {
            final File file = PkgFileManager.getPkgFile(MiniAppManager.getInst().getApplicationContext(), appInfo, fileType);
            cachedPkgPath = file.getAbsolutePath();
            synchronized (PathReadyCallback.class) {
                if (pendingPathCallback != null) {
                    pendingPathCallback.onPathReady(cachedPkgPath);
                    pendingPathCallback = null;
                }
            }
        }
    }

    /**
     * 压缩类型为空时返回 1，否则返回 2
     */
    private int getCompressTypeCode(String pkgCompressType) {
        return TextUtils.isEmpty(pkgCompressType) ? 1 : 2;
    }

    private boolean isStreamLoaded(AppInfoEntity appInfo) {
        return miniAppContext.getStreamLoader().getCurrentTask() != null
                && Objects.equals(miniAppContext.getStreamLoader().getCurrentTask().getAppInfo(), appInfo)
                && miniAppContext.getStreamLoader().getCurrentTask().isFinished();
    }

    /**
     * Only preload (1) has its own key; normal, async and any other type use the start key.
     */
    private String getDownloadCaseKey(int requestType) {
        if (requestType == 1) {
            return "mp_preload_download_case";
        }
        return "mp_start_download_case";
    }

    /**
     * As with the case key, only preload gets a separate error event name.
     */
    private String getErrorEventName(int requestType) {
        if (requestType == 1) {
            return "mp_preload_error";
        }
        return "mp_start_error";
    }

    /**
     * Unknown types are labeled "normal", the same as 0.
     */
    private String getRequestTypeName(int requestType) {
        switch (requestType) {
            case 3:
                return "async";
            case 0:
                return "normal";
            case 1:
                return "preload";
            default:
                return "normal";
        }
    }

    public interface PathReadyCallback {
        void onPathReady(String path);
    }
    //endregion


    public interface DownloadCallback {

        /**
         * 下载进度更新-0-100
         *
         * @param progress    当前的下载进度
         * @param currentSize 当前的下载大小（byte 为单位）
         */
        void onProgress(int progress, long currentSize);


        /**
         * Called when a stream load starts in PkgLoadListener.onStart, and when startDownload
         * reuses a finished stream task.
         */
        void onSuccess2();

        /**
         * 下载失败
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void onFailure(String code, String msg);

        /**
         * 包加载完成
         */
        void onLoaded(boolean async);

        /**
         * Called when PkgDownloader pauses, through PkgDownloadListener.onPaused.
         */
        void onStopped();
    }

    /**
     * Pkg Load Listener
     */
    public class PkgLoadListener implements StreamLoadListener {

        /**
         * Current URL; onRedirect replaces it so later result events name the new URL.
         */
        private String url;

        private DownloadCallback callback;
        private final AppInfoEntity appInfo;
        private final int requestType;
        private final File pkgFile;
        /**
         * Not final, because each redirect restarts timing.
         */
        private TimeMeter meter;
        private final Context context;
        /**
         * True for the streaming download and false for local packages. It turns on result events,
         * and the same value goes negated to onLoaded and unchanged to onPkgReady as the async
         * flag.
         */
        private final boolean needNotify;
        private final String successMessage;

        PkgLoadListener(DownloadCallback callback, AppInfoEntity appInfo, int requestType, String url, File pkgFile, TimeMeter meter, Context context, boolean needNotify, String successMessage) {
            super();
            this.callback = callback;
            this.appInfo = appInfo;
            this.requestType = requestType;
            this.url = url;
            this.pkgFile = pkgFile;
            this.meter = meter;
            this.context = context;
            this.needNotify = needNotify;
            this.successMessage = successMessage;
        }

        @Override
        public void onStart() {
            if (callback != null){
                callback.onSuccess2();
            }
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.onProgress(progress, -1);
            }
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            // Maps the loader's numeric code to the error code string for the load helper,
            // notifies the local-test helper, and passes the raw code to the callback.
            if (needNotify)
                reportDownloadFailure(appInfo, requestType, url, meter, errorMsg);

            StreamDownloadManager.errorCode = ErrorCodeMapper.getCode(errorCode);
            LocalTestHelper.onPkgLoadFail(context, appInfo.appId, appInfo.isLocalTest());
            reportDownloadError(appInfo, requestType, errorMsg, null, errorCode, callback);
        }

        @Override
        public void onRedirect(String redirectMsg, String oldUrl, String newUrl) {
            // The abandoned URL is reported as a failed attempt with the redirect message, then
            // timing restarts for newUrl.
            StreamDownloadManager.this.reportDownloadFailure(appInfo, requestType, oldUrl, meter, redirectMsg);
            meter = TimeMeter.newAndStart();
            this.url = newUrl;
        }

        @Override
        public void onDecoded(PkgDecodeResult result) {
            if (callback != null) {
                callback.onProgress(100, -1);
            }
            if (needNotify)
                reportDownloadSuccess(appInfo, requestType, url, meter);
            if (callback != null){
                callback.onLoaded(!needNotify);
            }
            HashMap<String, String> extraInfo = new HashMap<>();
            if (tryLoadFromCache(context, appInfo, requestType, extraInfo)) {
                if (pkgFile != null) {
                    PkgFileHelper.onPkgChecked(appInfo, pkgFile);
                }
                onPkgReady(appInfo, requestType, needNotify, successMessage);
            } else {
                String errMsg = getErrorMessage(extraInfo, "downloaded app pkg file invalid");
                if (needNotify)
                    reportDownloadFailure(appInfo, requestType, url, meter, errMsg);
                StreamDownloadManager.errorCode = ErrorCode.DOWNLOAD.PKG_MD5_ERROR.getCode();
                reportDownloadError(appInfo, requestType, errMsg, extraInfo, 1000, callback);
            }
        }
    }

    public class PkgDownloadListener implements DownloadListener {

        private String url;
        private TimeMeter meter;

        private DownloadCallback callback;
        private final AppInfoEntity appInfo;
        private final File pkgFile;
        private final int requestType;
        private final Context context;
        private final String successMessage;

        PkgDownloadListener(DownloadCallback callback, AppInfoEntity appInfo, int requestType, String url, File pkgFile, TimeMeter meter, Context context, String successMessage) {
            super();
            this.callback = callback;
            this.appInfo = appInfo;
            this.pkgFile = pkgFile;
            this.requestType = requestType;
            this.url = url;
            this.meter = meter;
            this.context = context;
            this.successMessage = successMessage;
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.onProgress(progress, -1);
            }
        }

        @Override
        public void onPaused() {
            callback.onStopped();
        }

        @Override
        public void onError2(String errorMsg) {
            reportDownloadFailure(appInfo, requestType, url, meter, errorMsg);
            reportDownloadError(appInfo, requestType, errorMsg, null, 1017, callback);
        }

        @Override
        public void onRedirect(String redirectMsg, String oldUrl, String newUrl) {
            reportDownloadFailure(appInfo, requestType, oldUrl, meter, redirectMsg);
            meter = TimeMeter.newAndStart();
            this.url = newUrl;
        }

        @Override
        public void onComplete() {
            HashMap<String, String> extraInfo = new HashMap<>();
            if (tryLoadFromCache(context, appInfo, requestType, extraInfo)) {
                PkgFileHelper.onPkgChecked(appInfo, pkgFile);
                if (callback != null) {
                    callback.onProgress(100, -1);
                }
                reportDownloadSuccess(appInfo, requestType, url, meter);
                onPkgReady(appInfo, requestType, true, successMessage);

                if (callback != null) {
                    callback.onLoaded(false);
                }
                PkgDownloadHook.onPkgDownloaded(context.getApplicationContext(), appInfo.appId, pkgFile);
            } else {
                String errMsg = getErrorMessage(extraInfo, "downloaded app pkg file invalid");
                reportDownloadFailure(appInfo, requestType, url, meter, errMsg);
                StreamDownloadManager.errorCode = ErrorCode.DOWNLOAD.PKG_MD5_ERROR.getCode();
                reportDownloadError(appInfo, requestType, errMsg, extraInfo, 1000, callback);
            }
        }
    }
}
