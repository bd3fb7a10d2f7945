// Stand-in for the mini-game runtime SDK: one game in the runtime. loadGame launches the game through the
// launch presenter (the game's meta, then its package through the download manager) and hands the engine's
// JS context back as ready once the package is loaded; onStart starts the game in it. Nothing is drawn.
package com.tt.xs.gameruntime;

import android.content.Context;
import android.content.Intent;

import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.presenter.GameContract;
import com.tt.xs.presenter.GamePresenter;

import java.util.HashMap;

/**
 * Set the Helium app, the mini-app context and the listener before loadGame, because the launch
 * callbacks use them without null checks and post every listener call to heliumApp.handler.
 * destroyed is volatile because those posted tasks read it on the handler thread. After a destroy,
 * a pending ready or error report is dropped, but progress and success reports still go out.
 */
public class GameInstance {
    public static final String KEY_JS_CONTEXT = "key.js.context";

    private HeliumApp heliumApp;
    private MiniAppContext miniAppContext;
    private GameEventListener listener;
    private GamePresenter presenter;
    private Runnable firstFrameCallback;
    private boolean started;
    private boolean paused;
    private boolean visible;
    private volatile boolean destroyed;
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
        final Context context = MiniAppManager.getInst().getApplicationContext();
        final String gameId = miniAppContext.getAppInfo().appId;
        presenter = new GamePresenter(miniAppContext, new LaunchView(context, gameId));
        presenter.openApp(context, miniAppContext.getAppInfo(), context.getPackageName());
    }

    /**
     * The launch's outcomes: the game's meta, then its package, then the game is ready or failed; each is
     * handed on on the engine's thread.
     */
    private class LaunchView implements GameContract.View {
        private final Context context;
        private final String gameId;

        LaunchView(Context context, String gameId) {
            this.context = context;
            this.gameId = gameId;
        }

        @Override
        public void onEntityReady(AppInfoEntity entity) {
            heliumApp.handler.post(() -> listener.onDownloadStart(gameId, () -> destroyed));
            presenter.downloadAndInstall(context, entity);
        }

        @Override
        public void onOffline() {
            failed("offline");
        }

        @Override
        public void onMaintenance() {
            failed("maintenance");
        }

        @Override
        public void onBanned() {
            failed("banned");
        }

        @Override
        public void onNeedUpdate() {
        }

        @Override
        public void onNeedRestart() {
            failed("needs restart");
        }

        @Override
        public void onUpdateAvailable(AppInfoEntity entity) {
        }

        @Override
        public void onUpdateReady() {
        }

        @Override
        public void onUpdateFailed() {
        }

        @Override
        public void onLaunchFailed(String errCode, String errMsg) {
            failed(errCode + " " + errMsg);
        }

        @Override
        public void onDownloadProgress(int percent) {
            heliumApp.handler.post(() -> listener.onDownloadProgress(gameId, percent));
        }

        @Override
        public void onDownloadComplete() {
            heliumApp.handler.post(() -> listener.onDownloadSuccess(gameId));
            ready(gameId);
        }

        @Override
        public void onInstallComplete(long duration) {
        }

        @Override
        public void onInstallFailed(String errMsg, long duration) {
            failed(errMsg);
        }

        private void failed(String message) {
            heliumApp.handler.post(() -> {
                if (!destroyed) listener.onLoadGameError(gameId, message, new RuntimeException(message));
            });
        }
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
        // The game starts at most once and never after onDestroy. The first-frame callback is
        // posted to the handler, not run inline.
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
