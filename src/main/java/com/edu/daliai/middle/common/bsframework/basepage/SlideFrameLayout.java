/*
 * Keeps a slide flag, on from construction until setSlideable changes it, and an ordered list of
 * listeners that holds each listener once.
 */
package com.edu.daliai.middle.common.bsframework.basepage;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame SlideActivity wraps its content in: it holds whether sliding is on and who listens.
 */
public class SlideFrameLayout extends FrameLayout {

    private final List<SlideListener> listeners = new ArrayList<>();
    private boolean slideable = true;

    public SlideFrameLayout(Context context) {
        super(context);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public boolean isSlideable() {
        return slideable;
    }

    public void addSlideListener(SlideListener listener) {
        // Checked with equals before adding, so a second add of the same listener is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSlideListener(SlideListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * Declares no methods, so any class can implement it.
     */
    public interface SlideListener {
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
