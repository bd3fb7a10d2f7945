/*
 * Frame layout that passes its size changes to an optional listener, skipping the first change.
 */
package com.tt.xs.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WindowSizeFrameLayout extends FrameLayout {
    private WindowSizeListener windowSizeListener;
    /**
     * Starts true so the first onSizeChanged, normally the initial layout from 0x0, is swallowed;
     * only later resizes reach the listener.
     */
    private boolean skipFirstSizeChange = true;

    public WindowSizeFrameLayout(Context context) {
        super(context);
    }

    public WindowSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindowSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setWindowSizeListener(WindowSizeListener windowSizeListener) {
        this.windowSizeListener = windowSizeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The skip happens even with no listener set, so a listener attached later never sees that
        // first size.
        if(skipFirstSizeChange){
            skipFirstSizeChange = false;
            return;
        }

        // With no listener the change is dropped.
        if (windowSizeListener != null) {
            windowSizeListener.onWindowSizeChanged(w, h);
        }
    }

    public interface WindowSizeListener {
        /**
         * 当布局大小发生变化时的回调
         */
        void onWindowSizeChanged(int width, int height);
    }
}
