// Stand-in for the update SDK's state of the update on offer, over UpdateHelper: what the server offered, the
// download's progress and file, and the user's answers to the prompts. The host binds no other app and sets
// no custom button texts.
package com.ss.android.update;

import android.content.Context;

import java.io.File;

public class UpdateInfo implements OnUpdateStatusChangedListener {
    private static UpdateInfo instance;
    private volatile boolean downloading;
    private volatile int completed;
    private volatile int total;

    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
            UpdateHelper.getInstance().addListener(instance);
        }
        return instance;
    }

    private UpdateHelper helper() {
        return UpdateHelper.getInstance();
    }

    public boolean isForceUpdate() { return helper().isForce(); }
    public String getTitle() { return helper().r(); }
    public String getDescription() { return helper().h(); }
    public String getDownloadedDescription() { return helper().h(); }
    public String getWhatsNew() { return helper().h(); }
    public String getVersionName() { return helper().getLastVersion(); }
    public String getVersionText() { return helper().getLastVersion(); }
    public String getButtonText() { return ""; }
    public String getInstallOnClickText() { return ""; }
    public boolean isInstallOnClick() { return false; }
    public File getDownloadedFile() { return helper().z(); }
    public File getInstallFile() { return helper().z(); }

    public void initBindApp() { }
    public boolean isShowBindApp() { return false; }
    public boolean isBindAppChecked() { return false; }
    public String getBindAppHint() { return ""; }
    public void onBindAppChecked() { }
    public void onBindAppUnchecked() { }

    public boolean canDownload() { return !downloading; }
    public boolean isDownloading() { return downloading; }

    public void getProgress(ProgressInfo info) {
        info.completed = completed;
        info.total = total;
    }

    public void startDownload() {
        downloading = true;
        helper().K();
    }

    public void prepareInstall() { EventLogger.logEvent(11); }
    public void installApk(Context context, File file) { helper().a(context, file); }
    public void installOnClick(Context context) { installApk(context, getDownloadedFile()); }

    public void onDialogShow(boolean autoDownload) { EventLogger.log(1, "show", null); }
    public void onDialogShown(int step) { EventLogger.log(1, "show step " + step, null); }
    public void onCancelClick(boolean autoDownload) { onCancelClick(); }
    public void onCancelClick() { EventLogger.logEvent(2); }
    public void onUpdateClick(boolean autoDownload) { EventLogger.logEvent(3); }
    public void onUpdateConfirmed() { EventLogger.logEvent(4); }
    public void onIgnoreClick() { UpdateSettings.getInstance().markUpdatePromptHandled(); }
    public void onInstallClick() { EventLogger.logEvent(7); }
    public void onInstallConfirm() { EventLogger.logEvent(8); }
    public void onInstallStart() { EventLogger.logEvent(12); }

    @Override public void onUpdateStatusChanged(int status) { }
    @Override public void onPrepare(boolean isSilent) { downloading = true; }
    @Override public void saveDownloadInfo(int bytes, String etag, boolean isSilent) { }

    @Override
    public void updateProgress(int progress, int total, boolean isSilent) {
        this.completed = progress;
        this.total = total;
    }

    @Override
    public void downloadResult(boolean isSuccess, boolean isSilent) {
        downloading = false;
    }
}
