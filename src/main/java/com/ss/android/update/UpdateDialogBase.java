/*
 * Classic-layout base for the update dialog. onCreate inflates the layout into a centred,
 * transparent window and looks up the title, hint, description, update-button parts, later button
 * and bind-app views for subclasses. As in BaseUpdateDialog, ProgressPollThread samples UpdateInfo
 * every 1.5 seconds and posts what 1 messages to a WeakHandler, and handleMsg turns them into the
 * in-button percentage. When the download stops, the what 2 message calls refreshContent, which
 * subclasses implement to redraw the dialog.
 */
package com.ss.android.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.bytedance.common.utility.collection.WeakHandler;
import com.edu.daliai.middle.ResourceIds;

/**
 * 检测到存在新版本后弹出来的对话框
 * 
 */
public abstract class UpdateDialogBase extends Dialog implements WeakHandler.IHandler {
    /** 更新信息对象 */
    protected UpdateInfo updateInfo;
    /** 对话框主标题 */
    protected TextView titleText;
    /** 对话框提示(已下载xxMB) */
    protected TextView downloadedHint;
    /** 版本更新说明 */
    protected TextView descriptionText;
    /** "马上更新"按钮布局 */
    protected View updateBtnLayout;
    /** "马上更新"按钮背景 */
    protected View updateBg;
    /** "马上更新"按钮内部进度条 */
    protected View updateProgress;
    /** "马上更新"按钮文字 */
    protected TextView updateBtnText;
    /** "马上更新"按钮进度百分比 */
    protected TextView updateProgressText;
    /** "暂缓更新"按钮文字 */
    protected TextView laterBtn;
    /** "开始下载新版"文字 */
    protected TextView updatingText;
    /** 是否强制更新 */
    protected boolean forced;
    /**
     * Created in onCreate, and needed before ProgressPollThread can post anything.
     */
    protected Handler handler;
    /** 绑定应用按钮 */
    protected View bindAppView;
    /** 应用绑定提示 */
    protected TextView hintText;
    /**
     * Defaults to upgrade_pop; subclasses can read or replace it.
     */
    protected String tag = "upgrade_pop";

    /**
     * Only calls super; forced and updateInfo are left for subclasses to set.
     */
    UpdateDialogBase(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.layout.update_dialog_layout);
        getWindow().setBackgroundDrawableResource(ResourceIds.Drawable2.transparent);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        handler = new WeakHandler(this);
        titleText = (TextView) findViewById(ResourceIds.id.title_text);
        downloadedHint = (TextView) findViewById(ResourceIds.id.downloaded_hint);
        descriptionText = (TextView) findViewById(ResourceIds.id.description);
        updateBtnLayout = findViewById(ResourceIds.id.update_btn_layout);
        updateBg = findViewById(ResourceIds.id.update_bg);
        updateProgress = findViewById(ResourceIds.id.update_progress);
        updateBtnText = (TextView) findViewById(ResourceIds.id.update_btn_text);
        updateProgressText = (TextView) findViewById(ResourceIds.id.update_progress_text);
        updatingText = (TextView) findViewById(ResourceIds.id.updating_text);
        laterBtn = (TextView) findViewById(ResourceIds.id.later_btn);
        // laterBtn takes updatingText's paint flags plus underline, not its own flags.
        laterBtn.setPaintFlags(updatingText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bindAppView = (View)findViewById(ResourceIds.id.bind_app_view);
        hintText = (TextView)findViewById(ResourceIds.id.hint_text);
    }

    @Override
    public void handleMsg(Message msg) {
        // what 1 carries completed in arg1 and total in arg2; what 2 follows the end of the
        // download and leads to refreshContent.
        switch (msg.what) {
            case 1:
                showProgress(msg.arg1, msg.arg2);
                break;
            case 2:
                onRetry();
        }
    }

    /** 显示更新进度 */
    private void showProgress(int completed, int total) {

        // 隐藏"马上更新"按钮文字和背景，显示 "开始下载新版" 文字
        updateBtnText.setVisibility(View.GONE);
        updateBg.setVisibility(View.GONE);
        updateProgress.setVisibility(View.VISIBLE);
        updatingText.setVisibility(View.VISIBLE);
        updateProgressText.setVisibility(View.VISIBLE);

        int progress = 0;
        // 第一次收到回调时，进度一般是0，这时显示个5%？
        if (completed > 0) {
            progress = 5;
        }

        if (total > 0) {
            progress = (int) (completed / (float) total * 100);
            if (progress > 99)
                progress = 99;
        }
        updateProgressText.setText(progress + "%");
    }

    private void onRetry() {
        // A retry simply redraws everything through the subclass.
        refreshContent();
    }

    /** 重设界面各项内容 */
    abstract void refreshContent();

    /**
     * 下载进度轮询线程，每隔1.5秒去UpdateInfo拿进度，然后通知界面
     * 
     */
    class ProgressPollThread extends Thread {

        ProgressInfo info = new ProgressInfo();
        volatile boolean canceled = false;

        @Override
        public void run() {
            for (;;) {
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                }

                if (!updateInfo.isDownloading()) {
                    break;
                }
                updateInfo.getProgress(info);
                Message msg = handler.obtainMessage(1);
                msg.arg1 = info.completed;
                msg.arg2 = info.total;
                synchronized (this) {
                    if (!canceled)
                        handler.sendMessage(msg);
                    else
                        break;
                }
            }
            // This last check of canceled happens outside the lock, unlike the check inside the
            // loop.
            if (!canceled) {
                handler.sendEmptyMessage(2);
            }
        }
    }
}
