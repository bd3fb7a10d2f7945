/*
 * A Lottie animation view that loads a looping loading animation from the commonloading assets and
 * sizes itself to a default square unless the parent fixes its size. Playback follows the view's
 * lifecycle: it starts when the view is attached to a window, pauses and resumes with visibility,
 * and is cancelled on detach.
 */
package com.edu.daliai.middle.common.bsframework.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.edu.daliai.middle.common.tools.external.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoadingView extends LottieAnimationView {
    /**
     * Hot-patch hook: when PatchProxy reports a call as supported, each non-constructor method
     * returns before running its own body, and the measuring helpers return the patched result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default width and height in pixels, computed once from 40dp when the class loads.
     */
    private static final int defaultSize = (int) ToastUtils.dpToPx(40.0F);

    public LoadingView(Context context) {
        super(context);
        initAnimation();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }


    /**
     * Every constructor calls this, so the image folder, the animation file and the infinite
     * repeat are set before the view is attached and playAnimation starts it.
     */
    private void initAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27484).isSupported) {
            return;
        }
        setImageAssetsFolder("commonloading/images");
        setAnimation("commonloading/data.json");
        setRepeatCount(LottieDrawable.INFINITE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 27485).isSupported) {
            return;
        }

        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 27486);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = specSize;

        // Measure Width
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // AT_MOST caps the default by the spec size. For example, 40dp is 120px at density 3,
            // and an 80px limit gives 80. UNSPECIFIED gives the default.
            result = specMode == MeasureSpec.UNSPECIFIED ? defaultSize : Math.min(defaultSize, specSize);
        }

        return result;
    }

    /**
     * The same rule as measureWidth, applied to height, so a view with no parent limit is a
     * defaultSize square.
     */
    private int measureHeight(int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(measureSpec)}, this, changeQuickRedirect, false, 27487);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = specSize;

        // Measure Height
        if (specMode == MeasureSpec.EXACTLY) {
            // Must be this size
            result = specSize;
        } else {
            // Can't be bigger than...
            result = specMode == MeasureSpec.UNSPECIFIED ? defaultSize : Math.min(defaultSize, specSize);
        }

        return result;
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 27488).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        // Only VISIBLE resumes playback; GONE and INVISIBLE pause it, so a later resume continues
        // from the paused point.
        if (visibility != GONE && visibility != INVISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }

    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27490).isSupported) {
            return;
        }

        super.onAttachedToWindow();
        // Playback starts each time the view joins a window; onDetachedFromWindow cancels it
        // again, so a detached view does not keep animating.
        playAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27489).isSupported) {
            return;
        }

        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
