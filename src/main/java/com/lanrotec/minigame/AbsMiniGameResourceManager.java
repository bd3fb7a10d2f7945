/*
 * Keeps one GameRuntime per game id in mTmgRuntime and routes package install, preload, lifecycle
 * and Android callbacks to the runtime for that id. Install, preload and query calls create the
 * runtime on demand through getOrCreateRuntime, while back-press, activity-result, permission and
 * memory calls only reach a runtime that already exists. startGame finds an Activity, rewrites the
 * schema parameter, builds the HeliumApp through the subclass and asks the runtime to load the
 * game. When the load is ready, it optionally evaluates a custom JS SDK script, has the subclass
 * create the game, attaches a message channel and reports success. clearGameResource and
 * clearAllGameResource remove runtimes and tell them to destroy their game.
 */
package com.lanrotec.minigame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrotec.HeliumApp;
import com.lanrotec.game.GameMessageChannel;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.loader.Log;
import com.lanrotec.minigame.base.ICustomJSSDKHook;
import com.lanrotec.minigame.base.IMiniGame;
import com.lanrotec.minigame.base.IMiniGameResourceManager;
import com.lanrotec.minigame.base.IMiniGameView;
import com.tt.xs.gameruntime.GameRuntime;
import com.tt.xs.miniapphost.entity.MicroSchemaEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 传入不同的 {@link com.lanrotec.HeliumApp} 创建 {@link IMiniGame}
 */
public abstract class AbsMiniGameResourceManager<Game extends IMiniGame, GameView extends IMiniGameView> implements IMiniGameResourceManager<Game, GameView> {

    private static final String TAG = AbsMiniGameResourceManager.class.getSimpleName();

    /**
     * startGame uses this as the Activity when it is one, and passes its application context to
     * createHeliumApp; subclasses may replace it.
     */
    protected ContextWrapper mContext;

    /**
     * Runtimes keyed by game id; added lazily by getOrCreateRuntime and removed by
     * clearGameResource and clearAllGameResource.
     */
    protected HashMap<String, GameRuntime> mTmgRuntime = new HashMap<>();

    /**
     * When null, no custom script is evaluated on load and startGame goes straight to
     * createGameInstance.
     */
    private ICustomJSSDKHook sdkHook = null;

    public AbsMiniGameResourceManager(ContextWrapper context) {
        mContext = context;
    }

    /**
     * Has no empty-id check and creates the runtime if needed, so the callback can be registered
     * before startGame, which later reuses the same runtime.
     */
    public void setFirstFrameCallback(String gameId, Runnable callback) {
        GameRuntime runtime = getOrCreateRuntime(gameId);
        runtime.setFirstFrameCallback(gameId, callback);
    }

    /**
     * Repeated calls with the same id return the same instance until the entry is cleared; the
     * first call builds it through TMGRuntimeFactory.
     */
    protected GameRuntime getOrCreateRuntime(String gameId) {
        GameRuntime ret = mTmgRuntime.get(gameId);
        if (ret == null) {
            ret = TMGRuntimeFactory.createTMGRuntime(gameId);
            mTmgRuntime.put(gameId, ret);
        }
        return ret;
    }

    @Override
    public void setCustomJSSDKHook(ICustomJSSDKHook hook) {
        sdkHook = hook;
    }

    @Override
    public boolean isGamePackageDownloaded(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        // Answering this query can create and keep a runtime for an id that was never started.
        GameRuntime runtime = getOrCreateRuntime(gameId);
        return runtime.isGamePackageDownloaded(gameId);
    }

    @Override
    public void preload(final String gameId, GamePreloadCallback callback) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        Log.i(TAG, "preload triggered for game " + gameId);
        // Any throwable from creating the runtime or starting the preload goes to
        // callback.onDownloadError instead of propagating to the caller.
        try {
            GameRuntime runtime = getOrCreateRuntime(gameId);
            runtime.preloadGamePackage(gameId, new TMGPreloadTaskWrapper(gameId, callback));
        } catch (Throwable e) {
            String error = "preload error for game " + gameId + ": exception";
            Log.e(TAG, error + e);
            callback.onDownloadError(gameId, error, e);
        }
    }

    @Override
    public boolean onBackPressed(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        Log.i(TAG, "onBackPressed triggered for game " + gameId);
        // Uses get rather than getOrCreateRuntime so an unknown id creates nothing; false means
        // the event was not handled.
        GameRuntime runtime = mTmgRuntime.get(gameId);
        if (runtime != null) {
            return runtime.onBackPressed(gameId);
        }
        return false;
    }

    @Override
    public boolean onActivityResult(String gameId, int requestCode, int resultCode, Intent data) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        Log.i(TAG, "onActivityResult triggered for game " + gameId);
        // Same lookup rule as onBackPressed: no runtime for the id means false.
        GameRuntime runtime = mTmgRuntime.get(gameId);
        if (runtime != null) {
            return runtime.onActivityResult(gameId, requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(String gameId, int requestCode, String[] permissions, int[] grantResults) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        Log.i(TAG, "onRequestPermissionsResult triggered for game " + gameId);
        // No runtime for the id means the result is dropped.
        GameRuntime runtime = mTmgRuntime.get(gameId);
        if (runtime != null) {
            runtime.onRequestPermissionsResult(gameId, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onMemoryWarning(String gameId, int level) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        Log.i(TAG, "onMemoryWarning triggered for game " + gameId);
        GameRuntime runtime = mTmgRuntime.get(gameId);
        if (runtime != null) {
            runtime.onMemoryWarning(gameId, level);
        }
    }

    @Override
    public boolean installPkgFromAssets(final String gameId, final String assetsMetaJsonPath, final boolean independentGame) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        Log.i(TAG, "installPkgFromAssets triggered for game " + gameId);
        // Failures are logged and reported only as a false return; there is no callback here.
        try {
            GameRuntime runtime = getOrCreateRuntime(gameId);
            return runtime.installPkgFromAssets(gameId, assetsMetaJsonPath, independentGame);
        } catch (Throwable e) {
            String error = "installPkgFromAssets error for game " + gameId + ": exception";
            Log.e(TAG, error + e);
        }
        return false;
    }

    @Override
    public boolean installPkg(String gameId, File zipFile, boolean deleteAfterInstall) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        Log.i(TAG, "installPkg zipFile triggered for game " + gameId);
        try {
            GameRuntime runtime = getOrCreateRuntime(gameId);
            return runtime.installPkg(gameId, zipFile, deleteAfterInstall);
        } catch (Throwable e) {
            String error = "installPkg zipFile error for game " + gameId + ": exception";
            Log.e(TAG, error + e);
        }
        return false;
    }

    @Override
    public boolean installPkg(String gameId, File unzipMetaJsonFile, File unzipGameFile, boolean deleteAfterInstall) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        Log.i(TAG, "installPkg metaFile,pkgFile triggered for game " + gameId);
        try {
            GameRuntime runtime = getOrCreateRuntime(gameId);
            return runtime.installPkg(gameId, unzipMetaJsonFile, unzipGameFile, deleteAfterInstall);
        } catch (Throwable e) {
            String error = "installPkg metaFile,pkgFile error for game " + gameId + ": exception";
            Log.e(TAG, error + e);
        }
        return false;
    }

    @Override
    public void clearGameResource(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        Log.i(TAG, "clearGameResource triggered for game " + gameId);
        // The entry is removed before onGameDestroy, so the next call for this id builds a new
        // runtime.
        GameRuntime runtime = mTmgRuntime.remove(gameId);
        if (runtime != null) {
            runtime.onGameDestroy(gameId);
        }
    }

    @Override
    public synchronized void clearAllGameResource() {
        // Removing through the iterator lets entries go while walking the map; calling
        // mTmgRuntime.remove inside this loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, GameRuntime>> iterator = mTmgRuntime.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, GameRuntime> entry = iterator.next();
            entry.getValue().onGameDestroy(entry.getKey());
            iterator.remove();
        }
    }

    @Override
    public void startGame(final String gameId, GameView gameView, final GameLoadCallback<Game> callback, Map<String, Object> customParams) {
        // With a null callback a bad argument is only logged, because there is nowhere to report
        // it.
        if (TextUtils.isEmpty(gameId) || callback == null || gameView == null) {
            String error = "startGame error for game " + gameId + ": param error for game " + gameId;
            Log.e(TAG, error);
            if (callback != null) {
                callback.onGameLoadError(gameId, error, new IllegalArgumentException(error));
            }
            return;
        }
        Log.i(TAG, "starGame triggered for game " + gameId);
        // A null map is replaced so the later remove and put calls work; the map is later cast to
        // HashMap for loadGame, so a map of another Map type ends in onGameLoadError through the
        // outer catch.
        if (customParams == null) {
            customParams = new HashMap<>();
        }
        Activity activity = null;
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        }

        // A context that is an Activity wins; only otherwise is an "activity" entry taken from the
        // params, and it is removed so the runtime never receives it.
        if (activity == null) {
            Object obj = customParams.remove("activity");
            if (obj instanceof Activity) {
                activity = (Activity) obj;
            }
        }

        if (activity == null) {
            String error = "startGame error for game " + gameId + "：activity null";
            Log.e(TAG, error);
            callback.onGameLoadError(gameId, error, new IllegalArgumentException(error));
            return;
        }

        final Map<String, Object> finalCustomParams = customParams;

        // If a schema is present and parses, a JSONObject under "launchOption" is attached as the
        // custom field "extra", and the rebuilt schema replaces the original entry in the same
        // map.
        String schema = getOrDefaultValue(finalCustomParams, "schema", null);
        if (schema != null) {
            MicroSchemaEntity mse = MicroSchemaEntity.parseFromSchema((String) customParams.get("schema"));
            if (mse != null) {
                JSONObject testJSONObj = getOrDefaultValue(finalCustomParams, "launchOption", null);
                if (testJSONObj != null) {
                    Log.d(TAG, "deal launch option:" + testJSONObj.toString());
                    mse.addCustomField("extra", testJSONObj);
                }
                customParams.put("schema", mse.toSchema());
                Log.d(TAG, "use test schema:" + schema);
            }
        }

        try {
            // Runs on every start, so the subclass keeps it idempotent.
            setup();
            HeliumApp app = createHeliumApp((ContextWrapper) mContext.getApplicationContext(), gameView);
            // Reuses any runtime already created by an earlier preload or install for this id.
            GameRuntime tmgRuntime = getOrCreateRuntime(gameId);
            // Subclasses can change the params here, after the Activity and schema handling and
            // before the runtime receives them.
            prepareCustomParams(customParams);
            tmgRuntime.loadGame(activity, gameId, app, new GameRuntime.LoadGameListener() {
                @Override
                public void onLoadGameError(String id, String message, Throwable throwable) {
                    Log.e(TAG, "startGame error for game " + id + "：" + message);
                    // A load error destroys the game in the runtime before the caller hears of it.
                    tmgRuntime.onGameDestroy(id);
                    callback.onGameLoadError(id, message, throwable);
                }

                @Override
                public void onLoadGameReady(String id, HashMap<String, Object> bundle) {
                    try {
                        // The runtime passes the JsContext in the bundle under "key.js.context".
                        JsContext runtime = (JsContext) bundle.get("key.js.context");
                        if (sdkHook != null) {
                            Throwable throwable = null;
                            // path stays empty if the hook fails before getPath returns, so the
                            // log then names no script.
                            String path = "";
                            try {
                                sdkHook.evalBefore();
                                ICustomJSSDKHook.CustomJSSDKInfo info = sdkHook.getCustomJSSDK();
                                path = info.getPath();
                                runtime.eval(info.getCode(), path);
                            } catch (Throwable t) {
                                throwable = t;
                                String error = "execute " + path + "error: exception ";
                                Log.e(TAG, error + throwable);
                            }
                            // evalAfter runs after every attempt, with null on success or the
                            // failure; rethrowing it makes the outer handler destroy the game and
                            // report the error instead of creating it.
                            sdkHook.evalAfter(throwable);
                            if (throwable != null) {
                                throw throwable;
                            }
                        }
                        // The subclass may add entries to the bundle here, and onGameStart only
                        // receives the bundle afterwards, so this order must hold.
                        Game game = createGameInstance(id, app, gameView, runtime, tmgRuntime, bundle);
                        game.setMessageChannel(new GameMessageChannel(runtime, app.handler));
                        tmgRuntime.onGameStart(id, bundle);
                        Log.i(TAG, "startGame success for game " + id);
                        callback.onGameLoadSuccess(id, game);
                        // The bundle is emptied after onGameLoadSuccess returns, so neither the
                        // game nor the callback can read it later.
                        bundle.clear();
                    } catch (Throwable t) {
                        String error = "startGame error for game " + id + ":exception ";
                        Log.e(TAG, error + t);
                        tmgRuntime.onGameDestroy(id);
                        callback.onGameLoadError(id, error, t);
                    }
                }
            }, new TMGPreloadTaskWrapper(gameId, callback), (HashMap<String, Object>) finalCustomParams);
        } catch (Throwable t) {
            // Catches synchronous failures in setup, createHeliumApp, runtime creation,
            // prepareCustomParams or the loadGame call; no onGameDestroy is sent on this path.
            String error = "startGame error for game " + gameId + ":exception ";
            Log.e(TAG, error + t);
            Log.e(TAG, t);
            callback.onGameLoadError(gameId, error, t);
        }
    }

    /**
     * A key that is present returns its value even when that value is null, so {"schema": null}
     * gives null rather than defaultVal; a null map also gives null; the cast is unchecked.
     */
    protected static <V> V getOrDefaultValue(Map<String, Object> map, String key, V defaultVal) {
        if (map == null) {
            return null;
        }
        Object ret = map.get(key);
        if (ret != null || map.containsKey(key)) {
            return (V) ret;
        }
        return defaultVal;
    }

    protected abstract HeliumApp createHeliumApp(ContextWrapper context, GameView view);

    /**
     * Called on the load-ready path before onGameStart, with the same bundle the runtime then
     * receives.
     */
    protected abstract Game createGameInstance(String id, HeliumApp app, GameView view, JsContext runtime, GameRuntime tmgRuntime, HashMap<String, Object> bundle);

    /**
     * Default does nothing.
     */
    protected void prepareCustomParams(Map<String, Object> customParams) {
    }
}
