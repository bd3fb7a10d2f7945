/*
 * Implements the game runtime on top of the mini-app managers. Package checks and installs go to
 * GamePkgManager, and preloads go to MiniAppPreloadManager with their callbacks mapped onto
 * DownloadListener2. loadGame builds a launch schema, registers a new MiniAppContext and
 * GameInstance under the game id, and starts loading. Each lifecycle method looks up that id's
 * GameInstance in the shared GameRegistry and does nothing, or returns false, when none is
 * registered. onGameDestroy tears down both the instance and the context, and loadGame calls it
 * first, so loading an id again replaces any earlier game for it.
 */
package com.tt.xs.gameruntime;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.tt.xs.gameruntime.util.ArgsUtil;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.gameRecord.GameRecordManager;
import com.tt.xs.miniapp.manager.AppInfoHelper;
import com.tt.xs.miniapp.manager.GamePkgManager;
import com.tt.xs.miniapp.manager.MiniAppPreloadManager;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.LaunchEventReporter;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.appbase.listener.MiniAppPreloadStateListener;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.entity.MicroSchemaEntity;
import com.tt.xs.miniapphost.pkg.InsidePkgManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class GameRuntimeImpl implements GameRuntime {

    @Override
    public boolean isGamePackageDownloaded(String gameId) {
        return GamePkgManager.isPkgDownloaded(MiniAppManager.getInst().getApplicationContext(), gameId);
    }

    @Override
    public void preloadGamePackage(String gameId, DownloadListener2 listener) {
        // Passes timeout strategy 0, and preloadPackage then passes time limit -1 to startPreload.
        preloadPackage(gameId, 0, listener);
    }

    public void preloadPackage(String gameId, int timeoutStrategy, final DownloadListener2 listener) {
        startPreload(gameId, timeoutStrategy, -1, listener);
    }

    /**
     * Maps preload callbacks onto listener, which may be null; each forwarded callback checks it.
     */
    public void startPreload(String gameId, int timeoutStrategy, int timeMs, final DownloadListener2 listener) {
        MiniAppPreloadManager.preload(gameId, 5, timeoutStrategy, timeMs, new MiniAppPreloadStateListener() {
            public void onPreloadStart(String gameId) {
                if (listener != null) {
                    // The signal handed to the listener always reports not cancelled; a cancel
                    // reaches the listener only as onDownloadCancel.
                    listener.onDownloadStart(gameId, new CancelSignal() {
                        public boolean isCancelled() {
                            return false;
                        }
                    });
                }
            }

            // Resume and stop have no DownloadListener2 counterpart and are not forwarded.
            public void onPreloadResume(String gameId) {
            }

            public void onPreloadStop(String gameId) {
            }

            public void onPreloadCancel(String gameId) {
                if (listener != null) {
                    listener.onDownloadCancel(gameId);
                }
            }

            public void onPreloadProgress(String gameId, int currentSize) {
                if (listener != null) {
                    listener.onDownloadProgress(gameId, currentSize);
                }
            }

            public void onPreloadFinish(String gameId) {
                if (listener != null) {
                    listener.onDownloadSuccess(gameId);
                }
            }

            public void onPreloadFail(String gameId, String msg) {
                if (listener != null) {
                    // The preload failure carries only a message, so a new RuntimeException fills
                    // the Throwable argument, which is therefore never null.
                    listener.onDownloadError(gameId, msg, new RuntimeException());
                }
            }
        });
    }

    @Override
    public boolean installPkgFromAssets(String gameId, String assetsPkgPath, boolean workerMode) {
        int result = GamePkgManager.installPkgFromAssets(MiniAppManager.getInst().getApplicationContext(), gameId, assetsPkgPath, false, workerMode);
        // Only result codes 0 and 1 count as success; any other code returns false.
        return result == 0 || result == 1;
    }

    @Override
    public boolean installPkg(String gameId, File pkgFile, boolean workerMode) {
        int result = GamePkgManager.installPkg(MiniAppManager.getInst().getApplicationContext(), gameId, pkgFile, false, workerMode);
        return result == 0 || result == 1;
    }

    @Override
    public boolean installPkg(String gameId, File outPkg, File tempDebugPkg, boolean workerMode) {
        int result = GamePkgManager.installPkg(MiniAppManager.getInst().getApplicationContext(), gameId, tempDebugPkg, false, workerMode);
        return result == 0 || result == 1;
    }

    @Override
    public void onGameStart(String gameId, HashMap<String, Object> args) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            // Width and height are applied before onStart, and the view is shown right after
            // starting, so a started game is visible without a separate onGameViewShow.
            instance.setViewSize(
                    ArgsUtil.getInt(args, "width"),
                    ArgsUtil.getInt(args, "height")
            );
            instance.onStart();
            instance.onViewShow();
        }
    }

    @Override
    public void onGamePaused(String gameId) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            instance.onPause();
        }
    }

    @Override
    public void onGameResume(String gameId) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            instance.onResume();
        }
    }

    @Override
    public void onGameViewShow(String gameId) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            instance.onViewShow();
        }
    }

    @Override
    public void onGameViewHide(String gameId) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            instance.onViewHide();
        }
    }

    @Override
    public void onGameDestroy(String gameId) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            // The view is hidden before destroy, and the registry entry is removed afterwards, so
            // later calls for this id find no instance.
            instance.onViewHide();
            instance.onDestroy();
            GameRegistry.getInstance().remove(gameId);
        }
        // The context is released even when no instance was registered, so a context left behind
        // by a failed loadGame is still cleared.
        MiniAppContext miniAppContext = MiniAppManager.getInst().getMiniAppContext(gameId);
        if (miniAppContext != null) {
            miniAppContext.onDestroy();
            MiniAppManager.getInst().unregisterMiniAppContext(gameId);
        }
    }

    @Override
    public boolean onBackPressed(String gameId) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            // Returns false when no instance is registered for the id; otherwise it returns the
            // instance's own answer.
            return instance.onBackPressed();
        }
        return false;
    }

    @Override
    public boolean onActivityResult(String gameId, int requestCode, int resultCode, Intent intent) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            return instance.onActivityResult(requestCode, resultCode, intent);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(String gameId, int requestCode, String[] permissions, int[] grantResults) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onMemoryWarning(String gameId, int level) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            instance.onMemoryWarning(level);
        }
    }

    @Override
    public void setFirstFrameCallback(String gameId, Runnable runnable) {
        GameInstance instance = GameRegistry.getInstance().get(gameId);
        if (instance != null) {
            instance.setFirstFrameCallback(runnable);
        }
    }

    @Override
    public void loadGame(Activity activity, String gameId, HeliumApp heliumApp,
                         final LoadGameListener loadGameListener, final DownloadListener2 downloadListener,
                         HashMap<String, Object> optsArg) {
        String schema;
        boolean useInsidePkg;
        boolean loadFromSchema;
        // A null opts becomes an empty map, so every ArgsUtil lookup below works on a real map.
        HashMap<String, Object> opts = optsArg == null ? new HashMap<String, Object>() : optsArg;
        String directlySchema = ArgsUtil.getString(opts, "schema");
        // A non-empty "schema" option wins: the game id comes from the parsed schema and replaces
        // the gameId argument, and the built-in package is not used.
        if (!TextUtils.isEmpty(directlySchema)) {
            MicroSchemaEntity entity = MicroSchemaEntity.parseFromSchema(directlySchema);
            gameId = entity.getAppId();
            schema = directlySchema;
            useInsidePkg = false;
            loadFromSchema = true;
        } else {
            boolean isTest = ArgsUtil.getBoolean(opts, "isTest");
            MicroSchemaEntity.VersionType versionType;
            // isTest selects the LATEST version type and also turns off the built-in package
            // below; otherwise CURRENT is used.
            if (isTest) {
                versionType = MicroSchemaEntity.VersionType.LATEST;
            } else {
                versionType = MicroSchemaEntity.VersionType.CURRENT;
            }
            HashMap<String, Object> customFields = new HashMap<>();
            JSONObject jo = ArgsUtil.getJSONObject(opts, "launchOption");
            // launchOption, when present, travels in the schema under the custom field "extra".
            if (jo != null) {
                customFields.put("extra", jo);
            }
            // Example: gameId "g1" with isTest false builds an sslocal schema for the MICROGAME
            // host with appId g1, version type CURRENT, and launchOption under extra if it was
            // given.
            schema = new MicroSchemaEntity.Builder()
                    .protocol("sslocal")
                    .host(MicroSchemaEntity.Host.MICROGAME)
                    .appId(gameId)
                    .versionType(versionType)
                    .customFields(customFields)
                    .build()
                    .toSchema();
            if (!isTest) {
                useInsidePkg = InsidePkgManager.getInstance().hasInsidePkg(gameId);
            } else {
                useInsidePkg = false;
            }
            loadFromSchema = false;
        }
        try {
            // Any game and context already registered under this id are destroyed first; a failure
            // there is only logged, so the new load still goes ahead.
            onGameDestroy(gameId);
        } catch (Throwable e) {
            AppBrandLogger.e("XSGameRuntime", e);
        }
        JSONObject launchOptions = ArgsUtil.optJSONObject(opts, "launchOption", new JSONObject());
        // contentView must hold a WeakReference to a View. It is stored in the static
        // GameView.contentViewRef, which attachLayouts reads to pick the overlay's parent, and the
        // key is then removed from the launch options object.
        if (launchOptions.opt("contentView") != null) {
            GameView.contentViewRef = (WeakReference) launchOptions.opt("contentView");
        }
        launchOptions.remove("contentView");
        // The context is registered before the game instance exists, so if instance setup fails
        // below, onGameDestroy can still find and release it.
        MiniAppContext miniAppContext = new MiniAppContext();
        MiniAppManager.getInst().registerMiniAppContext(gameId, miniAppContext);
        miniAppContext.setUseInsidePkg(useInsidePkg);
        miniAppContext.setLoadFromSchema(loadFromSchema);
        AppInfoEntity appInfoEntity = AppInfoHelper.parseAppInfo(schema);
        appInfoEntity.type = 5;
        miniAppContext.setSchema(schema);
        miniAppContext.setAppInfo(appInfoEntity);
        miniAppContext.setCurrentActivity(activity);
        // GameRecordManager is set up with this launch's HeliumApp and context before the game
        // instance is built.
        GameRecordManager.getInstance().init(heliumApp, miniAppContext);
        try {
            GameInstance game = new GameInstance();
            // The instance enters the registry before game.loadGame runs, so lifecycle calls for
            // this id reach it while it is loading.
            GameRegistry.getInstance().put(gameId, game);
            Helium.AudioInterfaceType audioInterfaceType = Helium.AudioInterfaceType.Default;
            // A gameType of "live" selects the live-stream audio interface; any other value, or
            // none, keeps the default.
            if ("live".equals(opts.get("gameType"))) {
                audioInterfaceType = Helium.AudioInterfaceType.LiveStream;
            }
            game.setHeliumApp(heliumApp, audioInterfaceType);
            game.setMiniAppContext(miniAppContext);
            // This wrapper makes both caller listeners optional and never passes a null Throwable
            // or CancelSignal on to them.
            game.setGameEventListener(new GameEventListener() {
                @Override
                public void onLoadGameReady(String gameId, HashMap<String, Object> extra) {
                    if (loadGameListener != null) {
                        loadGameListener.onLoadGameReady(gameId, extra);
                    }
                }

                @Override
                public void onLoadGameError(String gameId, String msg, Throwable t) {
                    if (loadGameListener != null) {
                        loadGameListener.onLoadGameError(gameId, msg, t != null ? t : new RuntimeException());
                    }
                }

                @Override
                public void onDownloadStart(String gameId, CancelSignal signal) {
                    if (downloadListener != null) {
                        // A null signal is replaced by one that always reports not cancelled.
                        downloadListener.onDownloadStart(gameId, signal != null ? signal : new CancelSignal() {
                            @Override
                            public boolean isCancelled() {
                                return false;
                            }
                        });
                    }
                }

                @Override
                public void onDownloadSuccess(String gameId) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadSuccess(gameId);
                    }
                }

                @Override
                public void onDownloadError(String gameId, String msg, Throwable t) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(gameId, msg, t != null ? t : new RuntimeException());
                    }
                }

                @Override
                public void onDownloadProgress(String gameId, int currentSize) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadProgress(gameId, currentSize);
                    }
                }

                @Override
                public void onDownloadCancel(String gameId) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadCancel(gameId);
                    }
                }
            });
            game.loadGame(opts);
        } catch (Throwable e) {
            // On failure the error is logged, a "fail" load result with the stack trace is
            // reported, and the error is rethrown. The context and registry entry stay registered
            // until onGameDestroy or another loadGame for this id.
            AppBrandLogger.e("XSGameRuntime", e);
            LaunchEventReporter.reportLoadResult(appInfoEntity, 0L, "fail", Log.getStackTraceString(e));
            throw e;
        }
    }
}
