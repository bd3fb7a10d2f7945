/*
 * Base for game views: holds the HeliumApp and Drawable a subclass binds, sends touch events to
 * the app, and passes show and hide events to visibility listeners kept through weak references.
 * clean detaches the listeners and the app at once and posts the drawable teardown to the app's
 * handler.
 */
package com.lanrotec.minigame;

import android.view.MotionEvent;
import android.view.View;

import com.lanrotec.Drawable;
import com.lanrotec.HeliumApp;
import com.lanrotec.IOffscreenDrawFrameCallback;
import com.lanrotec.loader.Log;
import com.lanrotec.minigame.base.IMiniGameView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AbsMiniGameView implements IMiniGameView {

    /**
     * Set by a subclass when it binds an app; set to null by clean, after which onTouch forwards
     * nothing.
     */
    protected HeliumApp heliumApp;

    protected Drawable drawable;

    /**
     * Weak references let a registered listener be collected; cleared references are skipped when
     * notifying but are not pruned from the list.
     */
    protected ArrayList<WeakReference<IMiniGameView.IMiniGameVisibilityListener>> visibilityListeners = new ArrayList<>();

    @Override
    public void onShow() {
        Log.i("MiniGame", "onShow triggered for gameView");
        if (visibilityListeners.isEmpty())
            return;
        for (WeakReference<IMiniGameView.IMiniGameVisibilityListener> listenerWeakReference : visibilityListeners) {
            IMiniGameView.IMiniGameVisibilityListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.onShow(this);
            }
        }
    }

    @Override
    public void onHide() {
        Log.i("MiniGame", "onHide triggered for gameView");
        if (visibilityListeners.isEmpty())
            return;
        for (WeakReference<IMiniGameView.IMiniGameVisibilityListener> listenerWeakReference : visibilityListeners) {
            IMiniGameView.IMiniGameVisibilityListener listener = listenerWeakReference.get();
            if (listener != null) {
                listener.onHide(this);
            }
        }
    }

    /**
     * Always returns true, so touches are consumed even when no app or drawable is bound.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (drawable != null && heliumApp != null) {
            heliumApp.dispatch(drawable, event);
        }
        return true;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Ignored when no drawable is bound; clean passes null here to detach the callback.
     */
    public void setDrawFrameCallback(IOffscreenDrawFrameCallback callback) {
        if (drawable != null) {
            drawable.setOffscreenDrawFrameCallback(callback);
        }
    }

    @Override
    public void addMiniGameVisibilityListener(IMiniGameView.IMiniGameVisibilityListener listener) {
        if (listener == null) {
            return;
        }
        // Adding a listener equal to a live one does nothing, so each listener is notified once
        // per event.
        for (WeakReference<IMiniGameView.IMiniGameVisibilityListener> listenerWeakReference : visibilityListeners) {
            IMiniGameView.IMiniGameVisibilityListener exist = listenerWeakReference.get();
            if (exist != null && exist.equals(listener)) {
                return;
            }
        }
        visibilityListeners.add(new WeakReference<>(listener));
    }

    @Override
    public void removeMiniGameVisibilityListener(IMiniGameView.IMiniGameVisibilityListener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<IMiniGameView.IMiniGameVisibilityListener> listenerWeakReference : visibilityListeners) {
            IMiniGameView.IMiniGameVisibilityListener exist = listenerWeakReference.get();
            if (exist != null && exist.equals(listener)) {
                // The break is required: continuing the for-each after removing from the list
                // would throw ConcurrentModificationException.
                visibilityListeners.remove(listenerWeakReference);
                break;
            }
        }
    }

    @Override
    public void clean() {
        // The drawable is released on the app's handler; without an app or handler it is left in
        // place, while listeners and the app reference are dropped immediately.
        if (heliumApp != null && heliumApp.handler != null) {
            heliumApp.handler.post(new Runnable() {
                @Override
                public void run() {
                    setDrawFrameCallback(null);
                    drawable = null;
                }
            });
        }
        visibilityListeners.clear();
        heliumApp = null;
    }
}
