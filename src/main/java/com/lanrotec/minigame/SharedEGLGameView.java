/*
 * Game view backed by a SurfaceHolder and a shared EGL context pointer, created through Builder.
 * build rejects a zero pointer, a missing holder or an invalid fixed size, optionally fixes the
 * surface size and registers the view as a holder callback. The surface callbacks keep width and
 * height current, bindHeliumApp attaches an app once and gets a Drawable for the holder, and clean
 * unregisters the view from the holder.
 */
package com.lanrotec.minigame;

import android.content.ContextWrapper;
import android.view.SurfaceHolder;

import com.lanrotec.HeliumApp;
import com.lanrotec.loader.Log;

public class SharedEGLGameView extends AbsMiniGameView implements SurfaceHolder.Callback {

    private SurfaceHolder mSurfaceHolder;

    private boolean mIsFixedSize;

    private int mWidth;

    private int mHeight;

    /**
     * Stored as a raw long; the builder never lets it be zero.
     */
    private long mEGLContextPtr;

    /**
     * Package-private, so code outside the package gets instances only through Builder and its
     * checks.
     */
    SharedEGLGameView() {

    }

    public long getEGLContextPtr() {
        return mEGLContextPtr;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Replaces the size given to the builder with the real surface size.
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Zero width and height mean no live surface.
        mWidth = 0;
        mHeight = 0;
    }

    public void bindHeliumApp(HeliumApp app) {
        // Only the first non-null app is bound; later calls, or a null app, are logged and change
        // nothing.
        if (heliumApp == null && app != null) {
            heliumApp = app;
            drawable = heliumApp.addSurfaceHolder(mSurfaceHolder);
        } else {
            Log.e("helium", "bindHeliumApp return", heliumApp, app);
        }
    }

    @Override
    public void clean() {
        // Runs the base cleanup first, then stops this view getting further surface callbacks.
        super.clean();
        mSurfaceHolder.removeCallback(this);
    }

    public static class Builder {

        private SurfaceHolder mSurfaceHolder;

        private int width;

        private int height;

        /**
         * Zero means "not set", which build rejects.
         */
        private long eglContextPtr = 0;

        private ContextWrapper wrapper;

        boolean isFixedSize = false;

        public Builder(ContextWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public Builder setSurfaceHolder(SurfaceHolder holder) {
            this.mSurfaceHolder = holder;
            return this;
        }

        public Builder setEGLContextPointer(long shareEgl) {
            this.eglContextPtr = shareEgl;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setIsFixedSize(boolean isFixedSize) {
            this.isFixedSize = isFixedSize;
            return this;
        }

        public SharedEGLGameView build() {
            // Example: setIsFixedSize(true) with width 0 throws IllegalArgumentException; with
            // isFixedSize false, width and height need not be positive and are only copied as
            // initial values.
            if (0 == eglContextPtr) {
                throw new RuntimeException("EGLContext pointer is 0, call setEGLContext before building.");
            }
            if (null == mSurfaceHolder) {
                throw new RuntimeException("SurfaceHolder is null, call setSurfaceHolder before building.");
            }
            if (isFixedSize) {
                if (width <= 0 || height <= 0) {
                    throw new IllegalArgumentException("invalid fixed size, w = " + width + ", h = " + height);
                }
                mSurfaceHolder.setFixedSize(width, height);
            }
            SharedEGLGameView gameView = new SharedEGLGameView();
            gameView.mSurfaceHolder = this.mSurfaceHolder;
            gameView.mWidth = this.width;
            gameView.mHeight = this.height;
            gameView.mEGLContextPtr = this.eglContextPtr;
            gameView.mIsFixedSize = this.isFixedSize;
            // Registered last, so the view only gets surface callbacks once it is fully set up.
            mSurfaceHolder.addCallback(gameView);
            return gameView;
        }
    }
}
