/*
 * Draws a row of three coloured dots and animates a loading pulse that moves from dot to dot. A
 * repeating 250 ms SweepAnimation grows sweepOffset from 0 up to the gap between the normal and
 * maximum radius. onDraw enlarges the current dot by that offset and shrinks the previous dot by
 * the same amount. On each repeat, currentIndex advances cyclically, and two ValueAnimators raise
 * the new dot's alpha from 51 to 255 and lower the previous dot's alpha back to 51. Loading starts
 * on attach or when the view is made visible, and stops on detach or when it is hidden.
 */
package com.edu.classroom.base.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.DimensionsKt;

public class LoadingView extends View {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must match the size of dotPaints, because onDraw indexes dotPaints with every value below
     * it.
     */
    private int dotCount = 3;
    private List<Paint> dotPaints;

    private int dotRadius;
    /**
     * Radius a dot reaches at the peak of a sweep, one third larger than dotRadius.
     */
    private int maxDotRadius;
    private int dotSpacing;

    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    /**
     * Dot that is currently growing and fading in; it wraps from dotCount - 1 back to 0.
     */
    private int currentIndex;
    /**
     * Extra radius in pixels for the current sweep, from 0 to maxDotRadius - dotRadius.
     * SweepAnimation writes it and onDraw reads it.
     */
    private float sweepOffset;
    /**
     * Stays true until the first repeat. While it is true, the last dot is not treated as the
     * predecessor of dot 0, so the opening sweep leaves it at normal size.
     */
    private boolean firstRound = true;
    /**
     * -1 means no dot has been current before, which the fade-out listener checks before touching
     * a paint.
     */
    private int previousIndex = -1;

    /**
     * Length in ms of one sweep and of each fade.
     */
    private long duration;

    public LoadingView(Context context) {
        super(context);
        initDots();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDots();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDots();
    }

    private void initDots() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4912).isSupported) {
            return;
        }
        // dip converts density-independent units to pixels for this display; at density 3 this
        // gives 15 px.
        dotRadius = DimensionsKt.dip(getContext(), 5);
        // Integer division: a 15 px radius gives 15 + 5 = 20 px.
        maxDotRadius = dotRadius + dotRadius / 3;
        dotSpacing = DimensionsKt.dip(getContext(), 3);
        duration = 250;

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint1.setColor(Color.parseColor("#FFFF7800"));
        // Every dot starts at alpha 51 of 255; the fade animators later move only the current and
        // previous dots.
        paint1.setAlpha(51);

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint2.setColor(Color.parseColor("#FF10A4FF"));
        paint2.setAlpha(51);

        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint3.setColor(Color.parseColor("#FF66DA5E"));
        paint3.setAlpha(51);

        // The list order is also the left-to-right order, since drawDot uses one index for both
        // position and paint.
        dotPaints = new ArrayList<>();
        dotPaints.add(paint1);
        dotPaints.add(paint2);
        dotPaints.add(paint3);

        fadeInAnimator = ValueAnimator.ofInt(51, 255);
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 4923).isSupported) {
                    return;
                }
                Integer v = (Integer) animation.getAnimatedValue();
                // Reads currentIndex on every frame, so it tints whichever dot onAnimationRepeat
                // has just made current.
                dotPaints.get(currentIndex).setAlpha(v);
            }
        });

        fadeOutAnimator = ValueAnimator.ofInt(255, 51);
        fadeOutAnimator.setDuration(duration);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 4924).isSupported) {
                    return;
                }
                // Skips the update while previousIndex is still -1, which is not a valid list
                // index.
                if (previousIndex != -1) {
                    Integer v = (Integer) animation.getAnimatedValue();
                    dotPaints.get(previousIndex).setAlpha(v);
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 4913).isSupported) {
            return;
        }
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureWidth(int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{measureSpec}, this, patchRedirect, false, 4914);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Three dots, each 2 * maxDotRadius wide, plus two gaps. With maxDotRadius 20 and
            // dotSpacing 9, that is 120 + 18 = 138 px. AT_MOST caps this at the parent's size, and
            // EXACTLY uses the parent's size instead.
            result = maxDotRadius * 6 + dotSpacing * 2;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{measureSpec}, this, patchRedirect, false, 4915);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Tall enough for one dot at full size.
            result = maxDotRadius * 2;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 4916).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (getVisibility() != VISIBLE) {
            return;
        }
        for (int index = 0; index < dotCount; index++) {
            drawDot(canvas, index, sweepOffset);
        }
    }

    private void drawDot(Canvas canvas, int index, float offset) {
        if (PatchProxy.proxy(new Object[]{canvas, index, offset}, this, patchRedirect, false, 4917).isSupported) {
            return;
        }
        // Each slot is 2 * maxDotRadius wide, so the peak size fits. With maxDotRadius 20 and
        // spacing 9, indexes 0, 1 and 2 centre at 20, 69 and 118.
        float centerX = maxDotRadius * (index * 2 + 1) + dotSpacing * index;
        float centerY = getMeasuredHeight() / 2;
        Paint paint = dotPaints.get(index);
        // The current dot grows by offset, and its predecessor shrinks from maxDotRadius by the
        // same offset. After the first round, the predecessor of dot 0 is the last dot. All other
        // dots stay at dotRadius. With radii 15 and 20 and offset 3, the current dot is 18 and the
        // previous one is 17.
        if (currentIndex == index) {
            canvas.drawCircle(centerX, centerY, dotRadius + offset, paint);
        } else if ((index == dotCount - 1 && currentIndex == 0 && !firstRound)
                || (currentIndex - 1 == index)) {
            canvas.drawCircle(centerX, centerY, maxDotRadius - offset, paint);
        } else {
            canvas.drawCircle(centerX, centerY, dotRadius, paint);
        }
    }

    public void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4918).isSupported) {
            return;
        }
        // Detaching the SweepAnimation stops sweepOffset updates; the redraw keeps the last
        // offset.
        clearAnimation();
        postInvalidate();
    }

    public void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4919).isSupported) {
            return;
        }
        // Each call builds a new animation, and startAnimation replaces any animation already set
        // on this view.
        SweepAnimation animation = new SweepAnimation();
        animation.setDuration(duration);
        // Infinite repeats make onAnimationRepeat fire once per sweep, which steps the pulse along
        // the dots.
        animation.setRepeatCount(Animation.INFINITE);
        // The offset rises quickly and then slows near the peak.
        animation.setInterpolator(new DecelerateInterpolator(0.8f));
        animation.setAnimationListener(new Animation.AnimationListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 4925).isSupported) {
                    return;
                }
                // Records the outgoing dot before advancing, so the fade-out animator targets it.
                previousIndex = currentIndex;
                currentIndex++;
                if (currentIndex == dotCount) {
                    currentIndex = 0;
                }
                fadeInAnimator.start();
                // On the first repeat, the outgoing dot was never faded in, so only the fade-in
                // runs.
                if (!firstRound) {
                    fadeOutAnimator.start();
                }
                firstRound = false;
            }
        });
        startAnimation(animation);
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, patchRedirect, false, 4920).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        // GONE and INVISIBLE stop the sweep; any other value starts a fresh one.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopLoading();
        } else {
            startLoading();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4921).isSupported) {
            return;
        }
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4922).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Each attach restarts the sweep from a new animation.
        startLoading();
    }

    /**
     * Used only as a timer: it applies no transform itself and maps interpolated time from 0 to 1
     * onto sweepOffset.
     */
    private class SweepAnimation extends Animation {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (PatchProxy.proxy(new Object[]{interpolatedTime, t}, this, patchRedirect, false, 4926).isSupported) {
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            // With maxDotRadius 20 and dotRadius 15, an interpolatedTime of 0.6 gives an offset of
            // 3.
            sweepOffset = (maxDotRadius - dotRadius) * interpolatedTime;
            // The redraw is needed so onDraw picks up the new offset.
            postInvalidate();
        }
    }
}
