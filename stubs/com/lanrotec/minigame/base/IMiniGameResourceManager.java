// Stand-in for the Helium mini-game library: loads, starts and clears games and their packages.
package com.lanrotec.minigame.base;

import android.content.Intent;

import java.io.File;
import java.util.Map;

public interface IMiniGameResourceManager<Game extends IMiniGame, GameView extends IMiniGameView> {
    void setup();

    void setCustomJSSDKHook(ICustomJSSDKHook hook);

    boolean isGamePackageDownloaded(String gameId);

    void preload(String gameId, GamePreloadCallback callback);

    boolean onBackPressed(String gameId);

    boolean onActivityResult(String gameId, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(String gameId, int requestCode, String[] permissions, int[] grantResults);

    void onMemoryWarning(String gameId, int level);

    boolean installPkgFromAssets(String gameId, String assetsMetaJsonPath, boolean independentGame);

    boolean installPkg(String gameId, File zipFile, boolean deleteAfterInstall);

    boolean installPkg(String gameId, File unzipMetaJsonFile, File unzipGameFile, boolean deleteAfterInstall);

    void clearGameResource(String gameId);

    void clearAllGameResource();

    void startGame(String gameId, GameView gameView, GameLoadCallback<Game> callback, Map<String, Object> customParams);

    interface IGamePreloadTask {
        boolean isCancelled();
    }

    interface GamePreloadCallback {
        void onDownloadStart(String gameId, IGamePreloadTask task);

        void onDownloadingProgress(String gameId, int progress);

        void onDownloadSuccess(String gameId);

        void onDownloadError(String gameId, String message, Throwable error);

        void onDownloadCancel(String gameId);
    }

    interface GameLoadCallback<Game> extends GamePreloadCallback {
        void onGameLoadSuccess(String gameId, Game game);

        void onGameLoadError(String gameId, String message, Throwable error);
    }
}
