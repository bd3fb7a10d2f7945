/*
 * Spinner view that draws one bitmap rotated about its own centre, turning once per second.
 * startAnimation records a start time and posts message 1 to a main-looper handler. Each handled
 * message reposts itself after 40 ms, recomputes the angle from elapsed uptime and invalidates the
 * view, so onDraw picks up the new angle. stopAnimation, or detaching from the window, removes the
 * pending messages, which ends the loop.
 */
package com.edu.classroom.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.edu.daliai.middle.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.jetbrains.anko.DimensionsKt;

/**
 * 实现总结：通过自定义View不断更改旋转角度来实现转动效果。
 */
public class ButtonLoadingView extends View {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * -1 marks that no animation is running; startAnimation overwrites it with the current uptime.
   */
  private long startTime = -1;

  Bitmap bitmap;

  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private Handler handler;

  private int rotation;

  Matrix matrix;

  public ButtonLoadingView(Context context) {
    this(context, null);
  }

  public ButtonLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(DimensionsKt.dip((View) this, 2));
    TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ButtonLoadingView);
    int resId = R.drawable.button_loading_view;
    try {
      // The loading_background attribute selects the bitmap, and without it the
      // button_loading_view drawable is used. recycle() runs in finally so the TypedArray is
      // returned even if the lookup throws.
      resId = t.getResourceId(R.styleable.ButtonLoadingView_loading_background, R.drawable.button_loading_view);
    } finally {
      t.recycle();
    }
    bitmap = BitmapFactory.decodeResource(getResources(), resId);
    handler = new LoadingHandler(this, Looper.getMainLooper());
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4801).isSupported) {
      return;
    }
    super.onDraw(canvas);
    if (matrix == null) {
      matrix = new Matrix();
    }
    // Rotation pivots on the bitmap centre and the bitmap is drawn from the view origin. These
    // match because onMeasure sizes the view to the bitmap.
    matrix.setRotate(rotation, bitmap.getWidth() / 2.f, bitmap.getHeight() / 2.f);
    canvas.drawBitmap(bitmap, matrix, null);

  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4802).isSupported) {
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The measured size is forced to the bitmap's size, overriding whatever the parent's measure
    // specs asked for.
    setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
  }

  @Override
  public void setVisibility(int visibility) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 4803).isSupported) {
      return;
    }
    super.setVisibility(visibility);
  }

  public void startAnimation() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4804).isSupported) {
      return;
    }
    startTime = SystemClock.uptimeMillis();
    // The first frame arrives after 40 ms. From then on LoadingHandler keeps the chain going,
    // giving about 25 redraws a second.
    handler.sendMessageDelayed(handler.obtainMessage(1), 40);
  }

  public void stopAnimation() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4805).isSupported) {
      return;
    }
    handler.removeMessages(1);
    startTime = -1;
  }

  @Override
  public void onDetachedFromWindow() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4806).isSupported) {
      return;
    }
    super.onDetachedFromWindow();
    stopAnimation();
  }

  private static class LoadingHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly so that queued messages do not keep a discarded view in memory. Once the view is
     * collected, the handler clears its queue and stops.
     */
    private WeakReference<ButtonLoadingView> viewRef;

    public LoadingHandler(ButtonLoadingView view, Looper looper) {
      super(looper);
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4807).isSupported) {
        return;
      }
      super.handleMessage(msg);
      ButtonLoadingView view = viewRef.get();
      if (view != null) {
        // Reposting before computing the angle keeps a steady 40 ms cadence. Example: 1250 ms
        // after start, 1250 * 360 / 1000 = 450, and 450 % 360 gives 90 degrees.
        sendMessageDelayed(obtainMessage(1), 40);
        view.rotation = (((int) (SystemClock.uptimeMillis() - view.startTime) * (360)) / 1000) % 360;
        view.invalidate();
      } else {
        removeCallbacksAndMessages(null);
      }
    }
  }
}
