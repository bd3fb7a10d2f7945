/*
 * Drives opening a mini game and reports every outcome to a GameContract.View. openApp prepares
 * the host download options and launches through AppLauncher. checkForUpdate relays
 * AppUpdateManager results, and downloadAndInstall streams the package through the context's
 * StreamDownloadManager. The downloadOptions object taken from the host in the constructor is
 * shared across these calls: openApp prepares it and the install callbacks read its duration. Each
 * view call is guarded by a null check. Status changes, download completion and install success
 * are posted through ThreadUtils rather than run on the calling thread.
 */
package com.tt.xs.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.manager.AppLauncher;
import com.tt.xs.miniapp.manager.AppUpdateManager;
import com.tt.xs.miniapp.manager.StreamDownloadManager;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapp.util.TraceReporter;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.SchedulerProvider;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.host.HostProvider;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.option.OptionManager;

public class GamePresenter {

    private static final String TAG = "tma_XSGamePresenter";

    /**
     * Supplies the app info for tracing and the stream download manager used by
     * downloadAndInstall.
     */
    private MiniAppContext miniAppContext;
    private GameContract.View view;

    /**
     * Fetched once from the host; prepared in openApp and queried for the elapsed install duration
     * later.
     */
    private OptionManager.DownloadOptions downloadOptions;

    public GamePresenter(MiniAppContext miniAppContext, GameContract.View view) {
        this.miniAppContext = miniAppContext;
        this.view = view;
        downloadOptions = HostProvider.instance().downloadOptions();
    }

    public void openApp(Context context, final AppInfoEntity entity, String processName) {
        // The anonymous callback overrides nothing, and launching starts right after prepare
        // returns.
        downloadOptions.prepare(context, entity.versionType, entity.appId, new OptionManager.DownloadOptions.Callback() {
        });
        AppLauncher.launch(miniAppContext, entity, processName, 0, new AppLauncher.Callback() {
            @Override
            public void onSuccess(AppInfoEntity localEntity) {
                if (view != null) view.onEntityReady(localEntity);
            }

            @Override
            public void onFailure(String code, String message) {
                if (view != null) {
                    // 本地调试包，进入直接启动使用本地包
                    if (entity.isLocalTest() && !TextUtils.isEmpty(entity.getDefaultUrl())) {
                        view.onEntityReady(entity);
                    } else {
                        view.onLaunchFailed(code, message);
                    }
                }
            }

            @Override
            public void onStatus(AppInfoEntity statusEntity, final int status) {
                // The open is recorded on every status callback, even when no view is attached.
                AppUpdateManager.recordOpen(context, entity.appId, entity.isLocalTest());
                if (view != null) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status mapping: 1 offline, 2 banned, 3 maintenance, 4 need update, 5
                            // need restart. A status of 4 calls onNeedUpdate and then
                            // onNeedRestart. Any other value does nothing.
                            switch (status) {
                                case 1:
                                    view.onOffline();
                                    break;
                                case 2:
                                    view.onBanned();
                                    break;
                                case 3:
                                    view.onMaintenance();
                                    break;
                                case 4:
                                    view.onNeedUpdate();
                                    // falls through
                                case 5:
                                    view.onNeedRestart();
                                    break;
                            }
                        }
                    });
                }
            }

        });

    }

    public void checkForUpdate(final Context context, final AppInfoEntity entity) {
        // Each of the four update callbacks only logs and forwards to the view; the entity passed
        // to onUpdateAvailable is the one from the checker, not the caller's.
        AppUpdateManager.checkUpdate(context, miniAppContext, entity, new AppUpdateManager.UpdateCallback() {
            @Override
            public void onCheckForUpdate(AppInfoEntity entity) {
                AppBrandLogger.i(TAG, "onCheckForUpdate");
                if (view != null) view.onUpdateAvailable(entity);
            }

            @Override
            public void onUpdateReady() {
                AppBrandLogger.i(TAG, "onUpdateReady");
                if (view != null) view.onUpdateReady();
            }

            @Override
            public void onUpdateFailed() {
                AppBrandLogger.i(TAG, "onUpdateFailed");
                if (view != null) view.onUpdateFailed();
            }

            @Override
            public void onOffline() {
                AppBrandLogger.i(TAG, "offline");
                if (view != null) view.onOffline();
            }
        });

    }

    public void downloadAndInstall(final Context context, final AppInfoEntity entity) {
        AppBrandLogger.d(TAG, "downloadInstallMiniApp");
        TraceReporter.instance().report(miniAppContext.getAppInfo(), "TTAppbrandPresenter_downloadInstallMiniApp");
        StreamDownloadManager manager = miniAppContext.getStreamDownloadManager();
        manager.startDownload(context, entity, 0, SchedulerProvider.io(), new StreamDownloadManager.DownloadCallback() {
            @Override
            public void onLoaded(boolean needUpdate) {
                AppBrandLogger.d(TAG, "miniAppDownloadSuccess", needUpdate);
                // Completion is reported whether needUpdate is true or false; the flag is only
                // logged.
                ThreadUtils.post(new Action() {
                    @Override
                    public void act() {
                        if (view != null) {
                            view.onDownloadComplete();
                        }
                    }
                }, SchedulerProvider.io());
            }

            @Override
            public void onFailure(String code, String errMsg) {
                AppBrandLogger.e(TAG, "miniAppDownloadInstallFail errMsg == ", errMsg);
                // This failure path is not posted: the duration is read and the view is called on
                // whatever thread the download manager uses.
                long duration = downloadOptions.getDuration();
                if (view != null) {
                    view.onInstallFailed(errMsg, duration);
                }
            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onSuccess2() {
                AppBrandLogger.d(TAG, "miniAppInstallSuccess");
                ThreadUtils.post(new Action() {
                    @Override
                    public void act() {
                        // The duration is read when the posted action runs, not when the install
                        // callback fires.
                        long duration = downloadOptions.getDuration();
                        if (view != null) {
                            view.onInstallComplete(duration);
                        }

                    }
                }, SchedulerProvider.io());
            }

            @Override
            public void onProgress(int progress, long speed) {
                if (view != null) {
                    // Only the percentage is forwarded; the speed value is dropped.
                    view.onDownloadProgress(progress);
                }
            }
        });

    }

    public void addRecentOpen(AppInfoEntity entity) {
        // A null entity returns at once; otherwise the method only logs and stores nothing.
        if (entity == null) return;
        AppBrandLogger.d(TAG, "add recent open");
    }
}
