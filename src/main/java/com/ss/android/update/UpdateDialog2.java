/*
 * Concrete update dialog that fills BaseUpdateDialog's layout from the UpdateInfo singleton and
 * wires up its buttons. setupAnimation, run from onCreate once the base layout exists, picks the
 * description lines, button label, version and title, decides whether the bind-app and background
 * auto-download options appear, and installs the cancel and OK handlers. The OK handler either
 * installs an already downloaded APK or starts a download. For a forced update in auto-download
 * mode the dialog stays open and polls progress; in every other case it dismisses. showUpdate
 * records the show time in private preferences and notifies UpdateInfo.
 */
package com.ss.android.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.n;
import com.bytedance.news.common.service.manager.d;
import com.edu.daliai.middle.ResourceIds;

import java.io.File;

/**
 * 新样式的版本更新弹窗，包含包名文本框及新样式文案
 *
 */
public class UpdateDialog2 extends BaseUpdateDialog implements IUpdateDialog {
    /**
     * 上次弹出时间键名
     */
    private final static String LAST_SHOW_TIMESTAMP = "last_show_timestamp";
    /**
     * preference文件，用来记录弹出时间
     */
    private final static String PREFS = "upgrade_dialog.prefs";
    /**
     * Preference
     */
    private SharedPreferences preferences;
    /**
     * 切换文本框勾选的监听者
     */
    private final View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the selection, which later click handlers read as the user's choice.
            v.setSelected(!v.isSelected());
        }
    };
    /**
     * Preferences are opened at construction, so showUpdate can write the timestamp even though
     * the views do not exist yet.
     */
    UpdateDialog2(Context context, boolean autoDownload) {
        super(context, autoDownload);
        initPreferences(context);
    }

    /**
     * 初始化Preference
     */
    private void initPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so every view looked up by the base class is already
        // available.
        setupAnimation();
    }

    @Override
    void setupAnimation() {
        super.setupAnimation();
        // updateInfo is assigned here, and the base progress methods and showUpdate rely on it. A
        // null instance returns early, before any click listener is installed.
        final UpdateInfo info = UpdateInfo.getInstance();
        updateInfo = info;

        if (info == null) {
            return;
        }

        // a is true only for a forced update in auto-download mode; b is true when an APK has
        // already been downloaded.
        final boolean a = info.isForceUpdate() && autoDownload;
        final boolean b = (info.getDownloadedFile() != null);
        final boolean installOnClick = updateInfo.isInstallOnClick();
        String description = info.getDownloadedDescription();
        String gentoo = info.getDescription();
        String updateTitle = info.getButtonText();
        // With nothing downloaded, the general description replaces the downloaded-version
        // description.
        if (!b) {
            description = gentoo;
        }

        if (!TextUtils.isEmpty(description)) {
            // Each non-empty line becomes its own hint view; for example, "Fix\n\nFaster" yields
            // two views because the empty middle segment is skipped.
            if (description.contains("\n")) {
                final String[] strings = description.split("\n");
                for (final String string : strings) {
                    if (!TextUtils.isEmpty(string)) {
                        final UpdateHintView updateHintView = new UpdateHintView(context);
                        updateHintView.setContent(string);
                        contentRoot.addView(updateHintView);
                    }
                }
            } else {
                final UpdateHintView updateHintView = new UpdateHintView(context);
                updateHintView.setContent(description);
                contentRoot.addView(updateHintView);
            }
        }
        // Label precedence: the install-on-click text with newlines removed (only when
        // installOnClick is on), otherwise install or download for a forced auto-download. A
        // non-empty button text then overrides both.
        String updateBtnText = updateInfo.getInstallOnClickText();
        if (!TextUtils.isEmpty(updateBtnText) && installOnClick) {
            if (updateBtnText.contains("\n")) {
                updateBtnText = updateBtnText.replace("\n", "");
                        okBtn.setText(updateBtnText);
            } else {
                okBtn.setText(updateBtnText);
            }
        } else if (a) {
            okBtn.setText(b ? ResourceIds.StringIds.update_install : ResourceIds.StringIds.update_download);
        }
        if (!TextUtils.isEmpty(updateTitle)) {
            okBtn.setText(updateTitle);
        }
        final String versionInfo = updateInfo.getVersionText();
        if (!TextUtils.isEmpty(versionInfo)) {
            versionText.setText(versionInfo);
            n.a(versionText, View.VISIBLE);
        } else {
            n.a(versionText, View.INVISIBLE);
        }

        String titleStr = updateInfo.getTitle();


        // Without a supplied title, the built-in forced or normal title is chosen from the
        // force-update flag.
        if (!TextUtils.isEmpty(titleStr)) {
            titleString.setText(titleStr);
        } else {
            if (updateInfo.isForceUpdate()) {
                titleString.setText(ResourceIds.StringIds.update_title_force);
            } else {
                titleString.setText(ResourceIds.StringIds.update_title_normal);
            }
        }

        // The bind-app option is configured only when this is not a forced auto-download and
        // nothing is downloaded yet. Its initial selection comes from UpdateInfo.
        if (!a && !b) {
            info.initBindApp();
            if (info.isBindAppChecked()) {
                bindAppView.setSelected(true);
            } else {
                bindAppView.setSelected(false);
            }
            if (info.isShowBindApp()) {
                hintText.setText(info.getBindAppHint());
                n.a(bindAppView, View.VISIBLE);
            } else {
                n.a(bindAppView, View.GONE);
            }
            bindAppView.setOnClickListener(toggleListener);
        }

        if (null !=  bgAutoDownloadView) {
            // 绑定应用选项已显示或开关已关闭时，不显示后台自动下载选项且设置选中状态为false
            if (bindAppView.getVisibility() == View.VISIBLE || !UpdateSettings.getInstance().isBgAutoDownloadEnabled()) {
                bgAutoDownloadView.setVisibility(View.GONE);
                bgAutoDownloadView.setSelected(false);
            } else {
                // 开关打开时才显示
                bgAutoDownloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(!v.isSelected());
                    }
                });

                bgAutoDownloadView.setVisibility(View.VISIBLE);
                // 若该功能开关打开，用户默认不开启自动下载
                if (UpdateSettings.getInstance().isBgAutoDownloadDefaultOff()) {
                    bgAutoDownloadView.setSelected(false);
                } else {
                    bgAutoDownloadView.setSelected(true);
                }
                String hint = UpdateSettings.getInstance().getBgAutoDownloadHint();
                if (null != bgAutoDownloadText && !TextUtils.isEmpty(hint)) {
                    bgAutoDownloadText.setText(hint);
                }
            }
        }

        // Cancel on a forced auto-download goes to the configured force-update handler, and any
        // other cancel is reported to stats. The bind-app choice is saved only when that option
        // was configured, event 8 is logged with the permission status if the background option is
        // visible, and then UpdateInfo hears of the cancel.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                if (a) {
                    // With no IUpdateConfig available, the forced cancel skips the handler and the
                    // dialog simply closes.
                    IUpdateConfig config = d.a(IUpdateConfig.class);
                    if (null != config) {
                        config.getUpdateConfig().getForceUpdateHandler().onForceUpdateCancel(getContext());
                    }
                } else {
                    UpdateStatsReporter.getInstance().reportCancelClick();
                }

                // 非强制更新情况下，勾选框结果应当通过　onClick　回掉传给　UpdateInfo
                if (!a && !b) {
                    updateAutoDownloadChoice(info);
                }

                if (null != bgAutoDownloadView && bgAutoDownloadView.getVisibility() == View.VISIBLE) {
                    EventLogger.log(8, null,
                            EventLogger.Builder.create().put("permission_status",
                                    String.valueOf(UpdateSettings.getInstance().getPermissionStatus())).build());
                }

                info.onCancelClick(autoDownload);
                dismissWithAnimation();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Install-on-click bypasses the background option, the download checks and every
                // other step below.
                if (installOnClick) {
                    updateInfo.installOnClick(getContext());
                    dismissWithAnimation();
                } else {
                    // 用户点击立即更新时，如果显示了后台自动下载开关，则记录此设置
                    if (null != bgAutoDownloadView && bgAutoDownloadView.getVisibility() == View.VISIBLE) {
                        // The background choice is stored and logged as event 7, with 1 meaning
                        // checked and 2 meaning unchecked.
                        UpdateSettings.getInstance().setBgAutoDownloadChecked(bgAutoDownloadView.isSelected());
                        EventLogger.log(7, null,
                                EventLogger.Builder.create().put("permission_status",
                                        String.valueOf(bgAutoDownloadView.isSelected()?1:2)).build());
                    }
                    // When downloading is not allowed, the dialog closes without confirming,
                    // downloading or calling onUpdateClick.
                    if (!updateInfo.canDownload()) {
                        dismissWithAnimation();
                        return;
                    }
                    downloadStarted = true;

                    updateInfo.onUpdateConfirmed();
                    File file = updateInfo.getDownloadedFile();
                    // An existing file is installed directly. Otherwise the download starts, and
                    // for a forced auto-download a poll thread is started and 0% is shown at once,
                    // since showProgress(0, 100) gives 0.
                    if (null != file) {
                        updateInfo.prepareInstall();
                        updateInfo.installApk(context, file);
                    } else {
                        updateInfo.startDownload();
                        if (a) {
                            ProgressPollThread progressPollThread = new ProgressPollThread();
                            progressPollThread.start();
                            showProgress(0, 100);
                        }
                    }

                    // 1、okButton 触发下载后，记录 autoDownload 的值
                    info.onUpdateClick(autoDownload);
                    // 2、非强制更新，将当前勾选状态传给 UpdateInfo
                    if (!a && !b) {
                        updateAutoDownloadChoice(info);
                    }

                    // Non-forced flows report the click and close the dialog, leaving the download
                    // running. The forced flow keeps the dialog up to show progress.
                    if (!a) {
                        n.a(context, ResourceIds.StringIds.update_downloading_bg);

                        UpdateStatsReporter.getInstance().reportUpdateClick();
                        dismissWithAnimation();
                    }
                }
            }
        });
    }

    /**
     * 把绑定应用的勾选结果传给 UpdateInfo
     */
    private void updateAutoDownloadChoice(UpdateInfo info) {
        // Forwards the bind-app view's selection to UpdateInfo as checked or unchecked; a null
        // info is ignored.
        if (null == info) {
            return;
        }
        // 用户选择绑定包名
        if (bindAppView.isSelected()) {
            info.onBindAppChecked();
        // 用户不选择
        } else {
            info.onBindAppUnchecked();
        }
    }

    @Override
    public void showUpdate() {
        // show comes first, then the current time in milliseconds is stored under
        // LAST_SHOW_TIMESTAMP and written asynchronously with apply.
        show();
        // 记录展示时间
        if (null != preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(LAST_SHOW_TIMESTAMP, System.currentTimeMillis());
            editor.apply();
        }
        // The first show triggers onCreate and therefore setupAnimation, which is where updateInfo
        // gets its value.
        updateInfo.onDialogShow(autoDownload);
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }
}
