/*
 * Callbacks a game screen implements so GamePresenter can report the launch entity, blocking
 * statuses, update checks, download progress, and install results with their duration.
 */
package com.tt.xs.presenter;

import com.tt.xs.miniapphost.entity.AppInfoEntity;

public interface GameContract {
    interface View {

        void onEntityReady(AppInfoEntity entity);

        void onOffline();

        void onMaintenance();

        void onBanned();

        void onNeedUpdate();

        void onNeedRestart();

        void onUpdateAvailable(AppInfoEntity entity);

        void onUpdateReady();

        void onUpdateFailed();

        /**
         * Receives the launcher's failure code and message unchanged.
         */
        void onLaunchFailed(String errCode, String errMsg);

        void onDownloadProgress(int percent);

        void onDownloadComplete();

        /**
         * The duration comes from the host download options when the install finishes.
         */
        void onInstallComplete(long duration);

        void onInstallFailed(String errMsg, long duration);
    }
}
