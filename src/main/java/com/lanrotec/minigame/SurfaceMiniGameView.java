/*
 * Wraps a host View as a mini-game view. On construction it registers itself as the view's
 * attach-state and touch listener, and clean() removes both. Attach and detach call onShow and
 * onHide. bindHeliumApp adds the view to one HeliumApp and keeps what addView returns in drawable.
 */
package com.lanrotec.minigame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;
import android.view.View;

import com.lanrotec.HeliumApp;
import com.lanrotec.loader.Log;

/**
 * The game view over a SurfaceView or TextureView of the host. Shown while the view is attached.
 */
public class SurfaceMiniGameView extends AbsMiniGameView implements View.OnAttachStateChangeListener {

    private final View mView;

    public SurfaceMiniGameView(View view) {
        mView = view;
        mView.addOnAttachStateChangeListener(this);
        mView.setOnTouchListener(this);
    }

    public View getView() {
        return mView;
    }

    public int getWidth() {
        return mView.getWidth();
    }

    public int getHeight() {
        return mView.getHeight();
    }

    public void bindHeliumApp(HeliumApp app) {
        // A second bind or a null app only logs, so the first app stays bound.
        if (heliumApp == null && app != null) {
            heliumApp = app;
            drawable = heliumApp.addView(mView);
        } else {
            Log.e("helium", "bindHeliumApp return", heliumApp, app);
        }
    }

    /**
     * The current frame, or null while the view has no size.
     */
    public Bitmap getBitmap() {
        // A TextureView copies its own content. Any other view has its draw output rendered into a
        // new ARGB_8888 bitmap of its current size.
        if (mView instanceof TextureView) {
            return ((TextureView) mView).getBitmap();
        }
        if (mView.getWidth() <= 0 || mView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        onShow();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        onHide();
    }

    @Override
    public void clean() {
        // The parent cleans first, then the listeners set in the constructor are removed, so the
        // view no longer calls back into this object.
        super.clean();
        mView.removeOnAttachStateChangeListener(this);
        mView.setOnTouchListener(null);
    }
}
