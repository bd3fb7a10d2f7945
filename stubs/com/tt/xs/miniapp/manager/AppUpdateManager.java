// Stand-in for the mini-game runtime's update manager: records that a game was opened, and checks the game
// server's meta for a newer version, which it then downloads as an async package.
package com.tt.xs.miniapp.manager;

import android.content.Context;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.SchedulerProvider;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

import org.json.JSONObject;

public final class AppUpdateManager {
    private AppUpdateManager() {
    }

    public interface UpdateCallback {
        void onCheckForUpdate(AppInfoEntity entity);

        void onUpdateReady();

        void onUpdateFailed();

        void onOffline();
    }

    public static void recordOpen(Context context, String appId, boolean isLocalTest) {
        PkgFileManager.recordLaunch(context, appId);
    }

    public static void checkUpdate(final Context context, final MiniAppContext miniAppContext, final AppInfoEntity entity, final UpdateCallback callback) {
        SchedulerProvider.io().execute(() -> {
            AppInfoEntity latest = new AppInfoEntity();
            latest.appId = entity.appId;
            latest.versionType = entity.versionType;
            latest.token = entity.token;
            latest.type = entity.type;
            int status;
            try {
                JSONObject answer = AppLauncher.requestMeta(latest);
                if (answer.optInt("err_no", -1) != 0) {
                    callback.onUpdateFailed();
                    return;
                }
                status = AppLauncher.fill(latest, answer.optJSONObject("data"));
            } catch (Exception e) {
                callback.onUpdateFailed();
                return;
            }
            if (status != 0) {
                callback.onOffline();
                return;
            }
            if (latest.version == null || latest.version.equals(entity.version)) return;
            callback.onCheckForUpdate(latest);
            miniAppContext.getStreamDownloadManager().startDownload(context, latest, 3, SchedulerProvider.io(),
                    new StreamDownloadManager.DownloadCallback() {
                        @Override
                        public void onProgress(int progress, long currentSize) {
                        }

                        @Override
                        public void onSuccess2() {
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            callback.onUpdateFailed();
                        }

                        @Override
                        public void onLoaded(boolean async) {
                            callback.onUpdateReady();
                        }

                        @Override
                        public void onStopped() {
                            callback.onUpdateFailed();
                        }
                    });
        });
    }
}
