/*
 * Builds and shows a styled alert dialog. The Builder collects texts, listeners and flags; build()
 * copies them into a DmtDialog whose constructor inflates one of two layouts and looks up its
 * views; show() then fills those views, wires the buttons and displays the window. A button or
 * close click fades the content out and schedules dismissal 100 ms later, while the button's
 * listener runs at once in the same click, before the dismissal. Opening and closing share the
 * alpha-and-slide animation in playAnimation, and show() makes the root view fully transparent
 * first so the fade-in starts from nothing.
 */
package com.bytedance.ies.dmt.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bytedance.common.utility.n;
import com.bytedance.ies.dmt.ui.anim.DialogInterpolator;
import com.edu.daliai.middle.R;

public class DmtDialog {
    /**
     * Shared by every instance and read in showDialog each time a dialog is shown, so a change
     * affects dialogs shown afterwards, not ones already on screen.
     */
    public static float dimAmount = 0.5f;
    private AlertDialog alertDialog;
    private TextView titleView;
    private TextView messageView;
    private TextView secondMessageView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView buttonDivider;
    private ImageView iconView;
    private View contentView;
    private View dividerLine;
    private View closeButton;
    private FrameLayout topLayout;
    private LinearLayout belowTopLayout;
    private RelativeLayout rootView;
    private RelativeLayout customViewContainer;
    private Context context;
    private int iconResId;
    private String title;
    private String message;
    private String secondMessage;
    private String leftText;
    private String rightText;
    /**
     * Package-visible, like keepOpenOnRight and dismissDialog, because PositiveClickListener reads
     * it directly.
     */
    DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private View customView;
    private View topView;
    private int topBackgroundColor;
    private int themeResId;
    /**
     * Selects the layout_dmt_dialog_m layout and the medium width rule in showDialog, which takes
     * precedence over narrowWidth.
     */
    private boolean mediumLayout;
    private boolean showCloseButton;
    private boolean keepOpenOnLeft;
    boolean keepOpenOnRight;
    private boolean cancelable;
    private int messageGravity;
    private int leftTextColor;
    private int rightTextColor;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean narrowWidth;

    /**
     * Copies every Builder setting into this object, so setter calls made on the Builder
     * afterwards don't reach this dialog; views are inflated here, but nothing is filled in until
     * show().
     */
    private DmtDialog(Builder builder) {
        context = builder.context;
        iconResId = builder.iconResId;
        title = builder.title;
        message = builder.message;
        secondMessage = builder.secondMessage;
        leftText = builder.leftText;
        rightText = builder.rightText;
        positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        customView = builder.customView;
        topView = builder.topView;
        topBackgroundColor = builder.topBackgroundColor;
        themeResId = builder.themeResId;
        mediumLayout = builder.mediumLayout;
        showCloseButton = builder.showCloseButton;
        keepOpenOnLeft = builder.keepOpenOnLeft;
        keepOpenOnRight = builder.keepOpenOnRight;
        cancelable = builder.cancelable;
        messageGravity = builder.messageGravity;
        leftTextColor = builder.leftTextColor;
        rightTextColor = builder.rightTextColor;
        this.cancelListener = builder.cancelListener;
        narrowWidth = builder.narrowWidth;
        initViews();
    }

    /**
     * Inflated with no parent; the view is attached only when show() hands it to the AlertDialog
     * builder.
     */
    private View inflateContentView(Context context, boolean medium) {
        return LayoutInflater.from(context).inflate(medium ? R.layout.layout_dmt_dialog_m : R.layout.layout_dmt_dialog, null);
    }

    private void setImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * If the chosen layout lacks one of these ids, findViewById returns null and show() fails when
     * it uses that field.
     */
    private void initViews() {
        this.contentView = inflateContentView(this.context, this.mediumLayout);
        this.titleView = (TextView) this.contentView.findViewById(R.id.tv_title);
        this.messageView = (TextView) this.contentView.findViewById(R.id.tv_content);
        this.secondMessageView = (TextView) this.contentView.findViewById(R.id.tv_second_content);
        this.iconView = (ImageView) this.contentView.findViewById(R.id.ic_img);
        this.leftButton = (TextView) this.contentView.findViewById(R.id.tv_left);
        this.rightButton = (TextView) this.contentView.findViewById(R.id.tv_right);
        this.buttonDivider = (TextView) this.contentView.findViewById(R.id.tv_line);
        this.rootView = (RelativeLayout) this.contentView.findViewById(R.id.rootview);
        this.customViewContainer = (RelativeLayout) this.contentView.findViewById(R.id.rl_custom_view);
        this.topLayout = (FrameLayout) this.contentView.findViewById(R.id.rl_top);
        this.belowTopLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_below_top);
        this.dividerLine = this.contentView.findViewById(R.id.divider_line);
        this.closeButton = this.contentView.findViewById(R.id.close_iv);
    }

    /**
     * Each call creates a new AlertDialog around the same contentView, fills the views from the
     * copied settings, chooses the top area, wires the click handlers, and shows and sizes the
     * window through showDialog. The returned AlertDialog lets callers dismiss it themselves.
     */
    public Dialog show() {
        // Starts invisible so the view doesn't appear at full opacity before the fade-in from
        // playAnimation(true, ...) runs.
        this.rootView.setAlpha(0.0f);
        // A themeResId of 0, the Builder default, means the context's default alert dialog theme
        // is used.
        AlertDialog.Builder builder = this.themeResId == 0 ? new AlertDialog.Builder(this.context) : new AlertDialog.Builder(this.context, this.themeResId);
        builder.setView(this.contentView);
        this.titleView.setText(this.title);
        this.messageView.setText(this.message);
        // Applied even when the message is later hidden; the Builder default is Gravity.CENTER.
        this.messageView.setGravity(this.messageGravity);
        // A null or empty message makes the view GONE, so it takes no space.
        if (TextUtils.isEmpty(this.message)) {
            this.messageView.setVisibility(View.GONE);
        }
        // Only a non-null second message makes its view visible here; an empty string still shows
        // it, with no text.
        if (this.secondMessage != null) {
            this.secondMessageView.setVisibility(View.VISIBLE);
            this.secondMessageView.setText(this.secondMessage);
        }
        this.rightButton.setText(this.rightText);
        this.rightButton.setTextColor(this.rightTextColor);
        this.topLayout.setBackgroundColor(this.topBackgroundColor);
        if (this.showCloseButton) {
            this.closeButton.setVisibility(View.VISIBLE);
        }
        // With no left text, the left button and the divider view are hidden and the right button
        // gets the uikit_bg_bottom_selector background instead of its layout default.
        if (TextUtils.isEmpty(this.leftText)) {
            this.leftButton.setVisibility(View.GONE);
            this.buttonDivider.setVisibility(View.GONE);
            this.rightButton.setBackgroundResource(R.drawable.uikit_bg_bottom_selector);
        } else {
            this.leftButton.setText(this.leftText);
            this.leftButton.setTextColor(this.leftTextColor);
        }
        // A custom view hides the title and message, the divider's top margin is set to 0, and the
        // container is emptied first so it holds only this view.
        if (this.customView != null) {
            this.messageView.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) this.dividerLine.getLayoutParams()).topMargin = 0;
            this.customViewContainer.removeAllViews();
            this.customViewContainer.addView(this.customView);
        }
        // Runs after the custom-view branch; with an empty title it hides the title again and may
        // reset the message margins even when the message is already hidden.
        updateTitleVisibility(this.title);
        View view = this.topView;
        // A top view replaces the icon and fills the top frame. An icon
        // is used only when its resource id is positive. With neither, the top area is hidden and
        // the lower part takes the full dialog background.
        if (view != null) {
            this.topLayout.removeView(this.iconView);
            this.topLayout.addView(this.topView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (this.iconResId > 0) {
            setImage(this.iconView, this.iconResId);
        } else {
            this.topLayout.setVisibility(View.GONE);
            this.belowTopLayout.setBackgroundResource(R.drawable.uikit_bg_dialog);
        }
        // Wrapped so the cancel listener may be null. Cancelling by back press or outside touch is
        // blocked when cancelable is false, so the listener isn't reached that way.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (DmtDialog.this.cancelListener != null) {
                    DmtDialog.this.cancelListener.onCancel(dialogInterface);
                }
            }
        });
        builder.setCancelable(this.cancelable);
        // Must exist before any button can be clicked, since the handlers below pass this dialog
        // to the listeners and dismiss it.
        this.alertDialog = builder.create();
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade-out lasts 100 ms, the same as the dismiss delay, so the window closes
                // about when the animation ends. The negative listener is called straight away
                // with which = 0, before the delayed dismissal runs.
                if (!DmtDialog.this.keepOpenOnLeft) {
                    playAnimation(false, DmtDialog.this.rootView);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DmtDialog.this.dismissDialog(DmtDialog.this.alertDialog);
                        }
                    }, 100);
                }
                if (DmtDialog.this.negativeListener != null) {
                    DmtDialog.this.negativeListener.onClick(DmtDialog.this.alertDialog, 0);
                }
            }
        });
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as the left button, but the positive listener receives which = 1.
                if (!DmtDialog.this.keepOpenOnRight) {
                    playAnimation(false, DmtDialog.this.rootView);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DmtDialog.this.dismissDialog(DmtDialog.this.alertDialog);
                        }
                    }, 100);
                }
                if (DmtDialog.this.positiveListener != null) {
                    DmtDialog.this.positiveListener.onClick(DmtDialog.this.alertDialog, 1);
                }
            }
        });
        // The close button always fades out and dismisses, ignoring both keep-open flags, and
        // calls no listener.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAnimation(false, DmtDialog.this.rootView);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DmtDialog.this.dismissDialog(DmtDialog.this.alertDialog);
                    }
                }, 100);
            }
        });
        // showDialog starts the fade-in before the dialog is shown; playAnimation posts the
        // animator to the view, so it runs later rather than at this call.
        showDialog(this.alertDialog);
        return this.alertDialog;
    }

    /**
     * With an empty title the title view is hidden; if the second message is also empty, the
     * message view's top and bottom margins are replaced with values from n.a for 32 and 8. The
     * cast requires the message view's parent to use LinearLayout.LayoutParams.
     */
    private void updateTitleVisibility(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            this.titleView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.secondMessage)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.messageView.getLayoutParams();
                layoutParams.topMargin = (int) n.a(this.context, 32.0f);
                layoutParams.bottomMargin = (int) n.a(this.context, 8.0f);
                this.messageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Exceptions thrown while showing or sizing are caught and ignored, so show() still returns
     * the dialog.
     */
    private void showDialog(Dialog dialog) {
        try {
            playAnimation(true, this.rootView);
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                // Window attributes are changed after dialog.show() and pushed back with
                // setAttributes so the new dim, gravity and width apply to the visible window.
                window.setBackgroundDrawableResource(R.color.SDQuaternary);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = dimAmount;
                // FLAG_DIM_BEHIND is needed for dimAmount to take effect; the window is centred
                // horizontally.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                attributes.gravity = Gravity.CENTER_HORIZONTAL;
                // mediumLayout wins over narrowWidth; narrowWidth only switches the fixed width
                // between the n.a values for 280 and 246.
                if (this.mediumLayout) {
                    attributes.width = (int) (n.a(this.context) - (n.a(this.context, 40.0f) * 2.0f));
                } else if (!this.narrowWidth) {
                    attributes.width = (int) n.a(dialog.getContext(), 280.0f);
                } else {
                    attributes.width = (int) n.a(dialog.getContext(), 246.0f);
                }
                // Clears the decor view's padding so the content view is not inset within the
                // width set above.
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(attributes);
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Fades the view in or out while sliding it by 7.5% of its height.
     */
    public static void playAnimation(final boolean show, final View view) {
        // A null view does nothing.
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                // The height is read when the posted runnable runs, not when playAnimation is
                // called. Example: a 400 px tall view gives offset 30 (400 × 0.075); showing moves
                // translationY from 30 to 0 over 300 ms as alpha goes 0 to 1, and hiding moves it
                // from 0 to -30 over 100 ms as alpha goes 1 to 0.
                final int offset = (int) (view.getHeight() * 0.075f);
                long duration = show ? 300L : 100L;
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",
                        new float[]{show ? 0.0f : 1.0f, show ? 1.0f : 0.0f});
                animator.setDuration(duration);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Example with offset 30 at fraction 0.5: showing gives (int)(30 - 15) =
                        // 15, and hiding gives 0.5 × -30 = -15.
                        float animatedFraction = valueAnimator.getAnimatedFraction();
                        int distance = offset;
                        view.setTranslationY(show ? (int) (distance - distance * animatedFraction) : animatedFraction * -offset);
                    }
                });
                animator.setInterpolator(new DialogInterpolator());
                animator.start();
            }
        });
    }

    /**
     * Package-visible so PositiveClickListener can use it; any exception thrown by dismiss is
     * caught and ignored.
     */
    void dismissDialog(DialogInterface dialogInterface) {
        try {
            dialogInterface.dismiss();
        } catch (Exception e2) {
        }
    }

    /**
     * Collects settings through chained setters; build() hands them to a new DmtDialog, which
     * inflates its views at once, and nothing appears until show() is called on the result.
     */
    public static class Builder {
        private String title;
        private String message;
        private String secondMessage;
        private String rightText;
        private String leftText;
        private int iconResId;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        private int rightTextColor;
        private int leftTextColor;
        private View customView;
        private View topView;
        private int topBackgroundColor;
        private int themeResId;
        private boolean keepOpenOnRight;
        private boolean keepOpenOnLeft;
        private boolean narrowWidth;
        /**
         * Defaults: the small layout, no close button, cancelable, and a centred message; the
         * icon, theme and top colour stay 0 unless set.
         */
        private boolean mediumLayout = false;
        private boolean showCloseButton = false;
        private boolean cancelable = true;
        private int messageGravity = Gravity.CENTER;
        private Context context;

        /**
         * Resolves both button text colours from this context immediately, so both start as
         * uikit_dialog_title.
         */
        public Builder(Context context) {
            this.context = context;
            initColors();
        }

        private void initColors() {
            this.rightTextColor = ContextCompat.getColor(this.context, R.color.uikit_dialog_title);
            this.leftTextColor = ContextCompat.getColor(this.context, R.color.uikit_dialog_title);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The two-argument form passes keepOpen = false, so a right-button click fades out and
         * dismisses the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            return setPositiveButton(text, onClickListener, false);
        }

        /**
         * When keepOpen is true, a right-button click calls the listener but leaves the dialog open.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener, boolean keepOpen) {
            this.rightText = text;
            this.positiveListener = onClickListener;
            this.keepOpenOnRight = keepOpen;
            return this;
        }

        /**
         * The two-argument form passes keepOpen = false; leaving the text null or empty hides the
         * left button in show().
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
            return setNegativeButton(text, onClickListener, false);
        }

        /**
         * When keepOpen is true, a left-button click calls the listener but leaves the dialog open.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener, boolean keepOpen) {
            this.leftText = text;
            this.negativeListener = onClickListener;
            this.keepOpenOnLeft = keepOpen;
            return this;
        }

        /**
         * Each call makes a new DmtDialog with freshly inflated views from this Builder's current
         * settings.
         */
        public DmtDialog build() {
            return new DmtDialog(this);
        }

        /**
         * When false, the AlertDialog ignores back press and outside touches, so the cancel
         * listener isn't triggered that way; buttons still dismiss.
         */
        @Deprecated
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
