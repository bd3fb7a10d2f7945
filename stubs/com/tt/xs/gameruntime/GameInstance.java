// Stand-in for the mini-game runtime SDK: one game in the runtime. loadGame gets the game's package
// (through the preloader when it is not on the device) and hands the engine's JS context back as ready;
// onStart starts the game in it. Nothing is drawn.
package com.tt.xs.gameruntime;

import android.content.Intent;

import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.manager.GamePkgManager;
import com.tt.xs.miniapp.manager.MiniAppPreloadManager;
import com.tt.xs.miniapphost.appbase.listener.MiniAppPreloadStateListener;

import java.util.HashMap;

public class GameInstance {
    public static final String KEY_JS_CONTEXT = "key.js.context";

    private HeliumApp heliumApp;
    private MiniAppContext miniAppContext;
    private GameEventListener listener;
    private Runnable firstFrameCallback;
    private boolean started;
    private boolean paused;
    private boolean visible;
    private boolean destroyed;
    private int width;
    private int height;

    public void setHeliumApp(HeliumApp app, Helium.AudioInterfaceType audioType) {
        this.heliumApp = app;
    }

    public void setMiniAppContext(MiniAppContext context) {
        this.miniAppContext = context;
    }

    public void setGameEventListener(GameEventListener listener) {
        this.listener = listener;
    }

    public void setFirstFrameCallback(Runnable runnable) {
        this.firstFrameCallback = runnable;
    }

    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadGame(HashMap<String, Object> opts) {
        final String gameId = miniAppContext.getAppInfo().appId;
        if (GamePkgManager.isPkgDownloaded(null, gameId)) {
            ready(gameId);
            return;
        }
        MiniAppPreloadManager.preload(gameId, 5, 0, -1, new MiniAppPreloadStateListener() {
            @Override
            public void onPreloadStart(String id) {
                listener.onDownloadStart(id, () -> destroyed);
            }

            @Override
            public void onPreloadResume(String id) {
            }

            @Override
            public void onPreloadStop(String id) {
            }

            @Override
            public void onPreloadCancel(String id) {
                listener.onDownloadCancel(id);
            }

            @Override
            public void onPreloadProgress(String id, int currentSize) {
                listener.onDownloadProgress(id, currentSize);
            }

            @Override
            public void onPreloadFinish(String id) {
                listener.onDownloadSuccess(id);
                ready(id);
            }

            @Override
            public void onPreloadFail(String id, String msg) {
                listener.onLoadGameError(id, msg, new RuntimeException(msg));
            }
        });
    }

    private void ready(final String gameId) {
        heliumApp.handler.post(() -> {
            if (destroyed) return;
            HashMap<String, Object> bundle = new HashMap<>();
            bundle.put(KEY_JS_CONTEXT, heliumApp.getJsContext());
            listener.onLoadGameReady(gameId, bundle);
        });
    }

    public void onStart() {
        if (started || destroyed) return;
        started = true;
        heliumApp.getJsContext().start();
        if (firstFrameCallback != null) heliumApp.handler.post(firstFrameCallback);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onViewShow() {
        visible = true;
    }

    public void onViewHide() {
        visible = false;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onMemoryWarning(int level) {
    }
}
