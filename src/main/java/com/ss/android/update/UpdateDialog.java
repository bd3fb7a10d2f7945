/*
 * Shows a centered app-update prompt that cannot be cancelled by back or outside taps, listing
 * release notes, the new version name and a looping rocket animation. The cancel, ignore and
 * install buttons report the choice to the shared UpdateInfo task. onCreate must bind every view
 * before playEnterAnimation, setupAnimation and setupContent run, since all three read those
 * fields. setupContent reads the UpdateInfo singleton and UpdateSettings to fill the text and
 * attach the listeners, and each button then closes the dialog through playExitAnimation. A host
 * drives display through showStep, which also tells the task which step was shown.
 */
package com.ss.android.update;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.collection.WeakHandler;
import com.edu.daliai.middle.R;

import java.io.File;

public class UpdateDialog extends Dialog implements WeakHandler.IHandler, UpdateDialogHost {
    protected Handler handler;
    protected TextView ignoreButton;
    protected Context context;
    protected TextView installButton;
    protected ImageView cancelButton;
    private View rootView;
    protected TextView titleText;
    protected TextView versionText;
    protected LinearLayout contentLayout;
    protected LottieAnimationView rocketAnimation;
    /**
     * False until the first full pass of the rocket animation; once true, the update listener
     * stops changing the progress range.
     */
    protected boolean loopStarted;
    private IUpdateConfig config;
    /**
     * The UpdateInfo singleton captured in setupContent; the button listeners and showStep call
     * into it.
     */
    private UpdateInfo updateTask;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alpha_install_dialog_new_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.update_dialog_animation);
        }
        // With both off, back presses and outside taps cannot close the dialog; it leaves only
        // through the buttons or an explicit dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        handler = new WeakHandler(this);
        rootView = findViewById(R.id.update_root);
        cancelButton = findViewById(R.id.update_check_cancel_btn);
        titleText = findViewById(R.id.update_title_txt);
        versionText = findViewById(R.id.update_version_txt);
        contentLayout = findViewById(R.id.update_content_root);
        rocketAnimation = findViewById(R.id.update_rocket_lottie);
        installButton = findViewById(R.id.but_install_now);
        ignoreButton = findViewById(R.id.but_ignore);
        // Order matters: the views above must be bound first, because these three methods read
        // rootView, rocketAnimation and the button fields.
        playEnterAnimation();
        setupAnimation();
        setupContent();
    }

    protected void setupContent() {
        config = com.bytedance.news.common.service.manager.d.a(IUpdateConfig.class);
        updateTask = UpdateInfo.getInstance();
        // With no task, the method returns before any text or listener is set, so tapping the
        // buttons does nothing.
        if (updateTask == null) {
            return;
        }
        String[] whatsNew;
        // Release notes come from the first non-empty source: the task's own text, then the
        // default in UpdateSettings, then a string resource. The chosen text is split on newlines
        // and blank pieces are skipped, so A, two newlines, B splits into three pieces and adds
        // two hint rows.
        if (!TextUtils.isEmpty(updateTask.getWhatsNew())) {
            whatsNew = updateTask.getWhatsNew().split("\n");
        } else if (!TextUtils.isEmpty(UpdateSettings.getInstance().getDefaultWhatsNew())) {
            whatsNew = UpdateSettings.getInstance().getDefaultWhatsNew().split("\n");
        } else {
            whatsNew = context.getResources().getString(R.string.label_update_open_desc).split("\n");
        }
        for (String hintString : whatsNew) {
            if (!TextUtils.isEmpty(hintString)) {
                UpdateHintView hintView = new UpdateHintView(context);
                hintView.setHintText(hintString);
                contentLayout.addView(hintView);
            }

        }
        String versionStr = updateTask.getVersionName();
        if (!TextUtils.isEmpty(versionStr)) {
            versionText.setText(versionStr);
            com.bytedance.common.utility.n.a(versionText, View.VISIBLE);
        } else {
            com.bytedance.common.utility.n.a(versionText, View.INVISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel also marks the prompt handled in UpdateSettings, while ignore below only
                // reports to the task.
                updateTask.onCancelClick();
                UpdateSettings.getInstance().markUpdatePromptHandled();
                playExitAnimation();

            }
        });
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTask.onIgnoreClick();
                playExitAnimation();
            }
        });
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task hears of the click and the confirmation even when there is no install
                // file; in that case only the exit animation follows.
                updateTask.onInstallClick();
                File installFile = updateTask.getInstallFile();
                updateTask.onInstallConfirm();
                if (installFile != null) {
                    updateTask.onInstallStart();
                    try {
                        // The prompt is marked handled only if startActivity returns without
                        // throwing; on failure the error is logged with its message and the dialog
                        // still closes.
                        Intent intent = UpdateIntentHelper.getInstallIntent(getContext(), installFile);
                        getContext().startActivity(intent);
                        EventLogger.logEvent(9);
                        UpdateSettings.getInstance().markUpdatePromptHandled();
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventLogger.logError(10, e.getMessage());
                    }

                }
                playExitAnimation();
            }
        });

    }

    protected void setupAnimation() {
        // The asset starts from its beginning with unlimited repeats; the listener below narrows
        // the range for later passes.
        rocketAnimation.setAnimation("upgrade.json");
        rocketAnimation.playAnimation();
        rocketAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rocketAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (loopStarted || animation == null) {
                    return;
                }
                // After the intro finishes, loop only the later part of the animation
                if (animation.getAnimatedFraction() == 1) {
                    // With a 0.33 floor, each repeat restarts a third of the way in rather than at
                    // 0. Setting loopStarted keeps later frames from running this block again.
                    rocketAnimation.setMinProgress(0.33f);
                    rocketAnimation.setMaxProgress(1.0f);
                    rocketAnimation.setRepeatCount(ValueAnimator.INFINITE);
                    loopStarted = true;
                }
            }
        });
        // Set on the dialog, so rocketAnimation.cancelAnimation() runs on every dismissal path, not only the
        // buttons.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                rocketAnimation.cancelAnimation();
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void showStep(int step) {
        // show() runs onCreate on first display, so setupContent has already assigned updateTask
        // before the step is reported.
        show();
        updateTask.onDialogShown(step);
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }


    protected void playEnterAnimation() {
        // Nothing animates when the Lottie view was not found in the layout.
        if (rocketAnimation == null) {
            return;
        }
        // All three animators run together on rootView. Scale goes from 0 to 1 over 450 ms, shaped
        // by ElasticOvershootInterpolator with 1.46, while alpha fades in linearly over only 100
        // ms.
        ElasticOvershootInterpolator overshootInterpolator = new ElasticOvershootInterpolator(1.46f);
        // 0 -> 1
        ObjectAnimator enterAnimatorX = ObjectAnimator.ofFloat(rootView, "scaleX", new float[]{0, 1});
        ObjectAnimator enterAnimatorY = ObjectAnimator.ofFloat(rootView, "scaleY", new float[]{0, 1});
        enterAnimatorX.setInterpolator(overshootInterpolator);
        enterAnimatorY.setInterpolator(overshootInterpolator);
        enterAnimatorX.setDuration(450);
        enterAnimatorY.setDuration(450);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rootView, "alpha", new float[]{0, 1});
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(100);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(enterAnimatorX, enterAnimatorY, alphaAnimator);
        set.start();
    }

    protected void playExitAnimation() {
        // Without the Lottie view, the dialog closes at once with no animation.
        if (rocketAnimation == null) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        // Shrinks rootView to half size while fading it out. The set's 150 ms duration and
        // accelerate-decelerate interpolator below apply to all three animators.
        ObjectAnimator enterAnimatorX = ObjectAnimator.ofFloat(rootView, "scaleX", new float[]{1, 0.5f});
        ObjectAnimator enterAnimatorY = ObjectAnimator.ofFloat(rootView, "scaleY", new float[]{1, 0.5f});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rootView, "alpha", new float[]{1, 0});
        AnimatorSet set = new AnimatorSet();
        set.playTogether(enterAnimatorX, enterAnimatorY, alphaAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // dismiss() runs as the set starts, not when it ends. isShowing() keeps a second
                // path that reaches here from dismissing again.
                if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(150);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
