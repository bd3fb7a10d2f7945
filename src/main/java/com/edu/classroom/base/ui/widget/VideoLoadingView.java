/*
 * Draws a bitmap decoded from a drawable resource and spins it by redrawing with a rotation
 * matrix. startRotation records a start time and posts a message to a main-looper Handler. Each
 * handled message reposts itself 40 ms later, derives the angle from elapsed time and invalidates,
 * so onDraw turns the bitmap about its centre. stopRotation removes the pending messages, and
 * detaching from the window calls it. The view measures to the bitmap's size.
 */
package com.edu.classroom.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.edu.daliai.middle.ResourceIds;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoLoadingView extends View {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * -1 marks the idle state; startRotation sets it to the uptime the angle is measured from.
     */
    private long startTime = -1;
    /**
     * Decoded once in the two-argument constructor; onDraw and onMeasure both dereference it.
     */
    Bitmap loadingBitmap;
    Matrix rotateMatrix;
    private int rotation;
    /**
     * Bound to the main looper, so every tick and its invalidate run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect patchRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 4970).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Reposting before updating keeps a 40 ms cadence, about 25 redraws per second, until
            // message 1 is removed.
            this.sendMessageDelayed(this.obtainMessage(1), 40);
            long currentTime = SystemClock.uptimeMillis();
            // One full turn per second, counted downward. After 250 ms elapsed, the angle is 360 -
            // 90 = 270, so the image turns counter-clockwise.
            VideoLoadingView.this.rotation =  360 - (int) ((currentTime - startTime) * 360 / 1000 % 360);
            VideoLoadingView.this.invalidate();
        }
    };

    public VideoLoadingView(Context context) {
        this(context, null);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingBitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.Drawable.classvideo_loadingview);
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 4964).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Created on the first draw and reused after that.
        if (rotateMatrix == null) {
            rotateMatrix = new Matrix();
        }
        // Pivots on the bitmap's centre. Because the bitmap is drawn at the view's origin, and
        // onMeasure sizes the view to it, this is also the view's centre.
        rotateMatrix.setRotate(this.rotation, loadingBitmap.getWidth() / 2.0f, loadingBitmap.getHeight() / 2.0f);
        canvas.drawBitmap(loadingBitmap, rotateMatrix, null);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 4965).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, so the view is always exactly the bitmap's size.
        this.setMeasuredDimension(loadingBitmap.getWidth(), loadingBitmap.getHeight());
    }

    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, patchRedirect, false, 4966).isSupported) {
            return;
        }
        // Only forwards to super; visibility changes do not start or stop the rotation.
        super.setVisibility(visibility);
    }

    public void startRotation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4967).isSupported) {
            return;
        }
        // Resetting the base makes the angle start again from 360.
        this.startTime = SystemClock.uptimeMillis();
        this.handler.sendMessageDelayed(this.handler.obtainMessage(1), 40);
    }

    public void stopRotation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4968).isSupported) {
            return;
        }
        // Removing message 1 breaks the self-reposting chain, and the last drawn angle stays on
        // screen.
        this.handler.removeMessages(1);
        this.startTime = -1;
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4969).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stops the ticks so the handler no longer requests redraws for a detached view.
        this.stopRotation();
    }
}
