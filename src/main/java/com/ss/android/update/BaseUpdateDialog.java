/*
 * Base dialog that announces a new app version. onCreate inflates the update layout into a
 * centred, transparent, wrap-content window, looks up the shared views and plays a scale-and-fade
 * entry animation; subclasses then fill updateInfo and the texts. While a download runs,
 * ProgressPollThread samples UpdateInfo every 1.5 seconds and posts what 1 messages to a
 * WeakHandler, and handleMsg passes them to showProgress on the thread that ran onCreate. When the
 * download stops, the thread posts what 2, which reruns setupAnimation. The rocket Lottie loops
 * while the dialog is up and stops through the dismiss listener that setupAnimation installs.
 */
package com.ss.android.update;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.n;
import com.edu.daliai.middle.ResourceIds;

/**
 * 检测到存在新版本后弹出来的对话框
 *
 */
public abstract class BaseUpdateDialog extends Dialog implements WeakHandler.IHandler, IUpdateDialog {

    /** 更新信息对象 */
    protected UpdateInfo updateInfo;

    /**
     * Set only by the two-argument constructor and false otherwise; subclasses combine it with the
     * force-update flag and hand it to UpdateInfo callbacks.
     */
    protected boolean autoDownload;

    /**
     * Created in onCreate, so a ProgressPollThread must not be started before the dialog has been
     * created.
     */
    protected Handler handler;
    /** 绑定应用按钮 */
    protected View bindAppView;
    /** 应用绑定提示 */
    protected TextView hintText;
    /** 后台更新确定按钮 */
    protected View bgAutoDownloadView = null;
    /** 后台更新内容 */
    protected TextView bgAutoDownloadText = null;

    /**
     * Raised by subclasses once the user confirms a download.
     */
    protected boolean downloadStarted = false;
    /**
     * Target of both the entry and the exit animations.
     */
    private View rootView;
    protected ProgressBar progressBar;
    protected TextView okBtn;
    protected ImageView cancelBtn;
    protected TextView titleString;
    protected TextView versionText;
    protected TextView downloadText;
    protected LottieAnimationView rocketLottie;
    protected Context context;
    /**
     * Becomes true after the first complete Lottie pass, so the playback range is narrowed only
     * once.
     */
    protected boolean animationPlayed;
    protected LinearLayout contentRoot;

    /**
     * The context is kept for string lookups and for building views in subclasses.
     */
    BaseUpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    BaseUpdateDialog(Context context, boolean autoDownload) {
        super(context);
        this.autoDownload = autoDownload;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.layout.update_dialog_new_layout);
        final Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(ResourceIds.Drawable2.transparent);
            window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(ResourceIds.style.update_dialog_animation);
        }
        // Touching outside does not close the dialog, so it only goes away through the buttons'
        // handlers.
        setCanceledOnTouchOutside(false);
        // WeakHandler routes messages back to handleMsg on the thread creating the dialog, which
        // lets the polling thread update views indirectly.
        handler = new WeakHandler(this);
        rootView = findViewById(ResourceIds.id.update_root);
        okBtn = (TextView)findViewById(ResourceIds.id.update_check_ok_btn);
        cancelBtn = (ImageView)findViewById(ResourceIds.id.update_check_cancel_btn);
        titleString = (TextView) findViewById(ResourceIds.id.update_title_txt);
        versionText = (TextView) findViewById(ResourceIds.id.update_version_txt);
        contentRoot = (LinearLayout) findViewById(ResourceIds.id.update_content_root);
        rocketLottie = (LottieAnimationView) findViewById(ResourceIds.id.update_rocket_lottie);
        downloadText = (TextView) findViewById(ResourceIds.id.update_download_text);
        progressBar = (ProgressBar) findViewById(ResourceIds.id.update_progress);

        bindAppView = (View)findViewById(ResourceIds.id.bind_app_view);
        hintText = (TextView)findViewById(ResourceIds.id.hint_text);

        bgAutoDownloadView = (View)findViewById(ResourceIds.id.bg_auto_download_view);
        bgAutoDownloadText = (TextView)findViewById(ResourceIds.id.bg_auto_download_text);
        n.a(bgAutoDownloadView, View.GONE);
        // The entry animation starts here, before a subclass has filled in any content.
        showEnterAnimation();
    }

    /**
     * Loads the upgrade.json asset and loops it forever. The listener narrows later loops to
     * 0.33–1 after the first full pass, so the opening third plays only once. Each call adds
     * another update listener and replaces the dismiss listener.
     */
    void setupAnimation(){
        rocketLottie.setAnimation("upgrade.json");

        rocketLottie.playAnimation();
        rocketLottie.setRepeatCount(ValueAnimator.INFINITE);

        rocketLottie.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The exact comparison with 1 catches the frame that ends a pass; animationPlayed
                // keeps the range change from repeating on later passes.
                if(!animationPlayed && valueAnimator!=null && valueAnimator.getAnimatedFraction() == 1){
                    rocketLottie.setMinProgress(0.33f);
                    rocketLottie.setMaxProgress(1f);
                    rocketLottie.setRepeatCount(ValueAnimator.INFINITE);
                    animationPlayed = true;
                }

            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without this the infinite loop would keep running after the dialog is gone.
                rocketLottie.cancelAnimation();
            }
        });
    }

    /**
     * 下载进度
     *
     */
    @Override
    public void handleMsg(Message msg) {
        // what 1 carries completed bytes in arg1 and the total in arg2; what 2 comes once the poll
        // loop sees the download has stopped.
        switch (msg.what) {
            case 1:
                showProgress(msg.arg1, msg.arg2);
                break;
            case 2:
                setupAnimation();
        }
    }

    /** 显示更新进度 */
    protected void showProgress(int completed, int total){

        n.a(progressBar, View.VISIBLE);
        n.a(downloadText, View.VISIBLE);
        n.a(okBtn, View.INVISIBLE);

        // A nonzero completed with an unknown total shows 5%; for example, completed 3 and total 0
        // gives 5.
        int progress = 0;
        // 第一次收到回调时，进度一般是0，这时显示个5%？
        if (completed > 0) {
            progress = 5;
        }

        if (total > 0) {
            // A known total overrides the 5%: 30 of 60 gives 50. Truncation means 995 of 1000
            // gives 99, and only 100% or more reaches the cap of 100.
            progress = (int) (completed / (float) total * 100);
            if (progress > 99)
                progress = 100;
        }

        progressBar.setProgress(progress);
        // From 80% on, a value of 99 or 100 swaps the bar for the install button; 80–98 lets
        // refreshInstallButton decide from whether a downloaded file exists.
        if (progress >= 80 && null != updateInfo) {
            if (progress>=99) {
                n.a(progressBar, View.GONE);
                n.a(downloadText, View.GONE);
                n.a(okBtn, View.VISIBLE);
                okBtn.setText(ResourceIds.StringIds.update_install);
            } else {
                refreshInstallButton();
            }
        }

        // A custom button text from UpdateInfo replaces whatever label was set above.
        String btnText = updateInfo.getButtonText();

        if (!TextUtils.isEmpty(btnText)) {
            okBtn.setText(btnText);
        }

        // The format string receives the percentage as its only argument.
        String sourceString = context.getResources()
                .getString(ResourceIds.StringIds.update_downloading);
        String result = String.format(sourceString, progress);
        downloadText.setText(result);

    }

    /**
     * Offers the install button once a downloaded file exists. It does nothing when UpdateInfo
     * supplies its own button text, when okBtn or context is missing, or when the button already
     * reads the install string.
     */
    public void refreshInstallButton(){
        if (!TextUtils.isEmpty(updateInfo.getButtonText())) {
            return;
        }
        if (null == okBtn) {
            return;
        }
        if (null == context) {
            return;
        }
        // The empty branch leaves the button untouched when the check on okBtn holds and its text
        // already equals the install string.
        if ((n.a(okBtn) && TextUtils.equals(okBtn.getText(), context.getString(ResourceIds.StringIds.update_install)))) {

        } else {
            if (null != updateInfo.getDownloadedFile()) {
                n.a(progressBar, View.GONE);
                n.a(downloadText, View.GONE);
                n.a(okBtn, View.VISIBLE);
                okBtn.setText(ResourceIds.StringIds.update_install);
            }
        }
    }

    @Override
    public void showUpdate() {
        // Plain show with no bookkeeping; UpdateDialog2 overrides this to also record the show
        // time.
        show();
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    /**
     * Grows rootView from zero to full size over 450 ms with an elastic overshoot of 1.46, while
     * alpha fades in linearly during the first 100 ms. Nothing runs when the layout yielded no
     * rocket view.
     */
    protected void showEnterAnimation() {
        if (null == rocketLottie) {
            return;
        }
        ElasticOvershootInterpolator interpolator = new ElasticOvershootInterpolator(1.46f);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rootView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animatorY= ObjectAnimator.ofFloat(rootView, "scaleY", 0.0f, 1.0f);
        animatorX.setInterpolator(interpolator);
        animatorY.setInterpolator(interpolator);
        animatorX.setDuration(450);
        animatorY.setDuration(450);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, alphaAnimator);
        animatorSet.start();
    }

    /**
     * Without a rocket view the dialog is dismissed at once. Otherwise a 150 ms shrink to half
     * size plus fade-out is built, and the dismiss call sits in onAnimationStart, so the window
     * closes as the animation begins.
     */
    protected void dismissWithAnimation() {
        if (null == rocketLottie) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rootView, "scaleX", 1f, 0.5f);
        ObjectAnimator animatorY= ObjectAnimator.ofFloat(rootView, "scaleY", 1f, 0.5f);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The duration set on the AnimatorSet applies to all three child animators.
        animatorSet.setDuration(150);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /** 下载进度轮询线程，每隔1.5秒去UpdateInfo拿进度，然后通知界面 */
    class ProgressPollThread extends Thread {

        /**
         * One ProgressInfo is reused and refilled on every tick.
         */
        ProgressInfo info = new ProgressInfo();
        /**
         * Volatile and read under the lock on this thread object, so whoever sets it while holding
         * that lock knows no further message goes out afterwards.
         */
        volatile boolean canceled = false;

        @Override
        public void run() {
            while (true) {
                try {
                    // Sleeping before the first read means the first report arrives about 1.5 s
                    // after start, which is why the OK handler shows 0% itself.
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
            // The closing what 2 is sent only if the loop ended because the download stopped, not
            // because of cancellation.
            synchronized (this) {
                if (!canceled) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }
}
