// Stand-in for the PhotoDraweeView library (me.relex): the zoom attacher. Scales the drawee view about a focus point;
// a() runs after each scale change, b() is the view, c()/d()/f() the medium, maximum and current scale, j() the shown rect.
package me.relex.photodraweeview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

public class Attacher {
    private final WeakReference<DraweeView<GenericDraweeHierarchy>> viewRef;
    private float scale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    OnPhotoTapListener photoTapListener;
    OnViewTapListener viewTapListener;
    OnScaleChangeListener scaleChangeListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public Attacher(DraweeView<GenericDraweeHierarchy> draweeView) {
        viewRef = new WeakReference<>(draweeView);
        gestureDetector = new GestureDetector(draweeView.getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new a_2(this));
        scaleDetector = new ScaleGestureDetector(draweeView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float target = Math.max(1f, Math.min(maximumScale, scale * detector.getScaleFactor()));
                        a(target, detector.getFocusX(), detector.getFocusY(), false);
                        return true;
                    }
                });
    }

    public void a() {
    }

    public DraweeView<GenericDraweeHierarchy> b() {
        return viewRef.get();
    }

    public float c() {
        return mediumScale;
    }

    public float d() {
        return maximumScale;
    }

    public float f() {
        return scale;
    }

    /**
     * This stub gives the view's size times the scale, measured from the origin. PhotoDraweeView
     * instead maps the image's bounds through its matrix.
     */
    public RectF j() {
        DraweeView<GenericDraweeHierarchy> view = b();
        if (view == null) {
            return null;
        }
        return new RectF(0, 0, view.getWidth() * scale, view.getHeight() * scale);
    }

    public void a(float newScale, boolean animate) {
        DraweeView<GenericDraweeHierarchy> view = b();
        if (view != null) {
            a(newScale, view.getWidth() / 2f, view.getHeight() / 2f, animate);
        }
    }

    /**
     * This stub scales the whole view with setScaleX and setScaleY about a pivot at the focus
     * point. PhotoDraweeView's attacher instead keeps a matrix, which the view applies to its
     * image when drawing.
     */
    public void a(float newScale, float focusX, float focusY, boolean animate) {
        DraweeView<GenericDraweeHierarchy> view = b();
        if (view == null) {
            return;
        }
        float factor = newScale / scale;
        scale = newScale;
        view.setPivotX(focusX);
        view.setPivotY(focusY);
        if (animate) {
            view.animate().scaleX(newScale).scaleY(newScale).setDuration(200).start();
        } else {
            view.setScaleX(newScale);
            view.setScaleY(newScale);
        }
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
        a();
    }

    void setMediumScale(float value) {
        mediumScale = value;
    }

    void setMaximumScale(float value) {
        maximumScale = value;
    }

    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener != null ? listener : new a_2(this));
    }

    boolean dispatchTap(float x, float y) {
        DraweeView<GenericDraweeHierarchy> view = b();
        if (view == null) {
            return false;
        }
        if (photoTapListener != null) {
            photoTapListener.onPhotoTap(view, x / Math.max(1, view.getWidth()), y / Math.max(1, view.getHeight()));
            return true;
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(view, x, y);
            return true;
        }
        return false;
    }

    boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || scaleDetector.isInProgress();
    }
}
