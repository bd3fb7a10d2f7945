// Stand-in for the PhotoDraweeView library (me.relex): a SimpleDraweeView that zooms through its Attacher (field mAttacher).
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private Attacher mAttacher;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new Attacher(this);
    }

    public Attacher getAttacher() {
        return mAttacher;
    }

    /**
     * Only hands the URI to setImageURI, whereas the library's method sets a controller whose
     * listener passes the final image's width and height to the attacher once it loads.
     */
    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }

    public float getScale() {
        return mAttacher.f();
    }

    public void setScale(float scale, boolean animate) {
        mAttacher.a(scale, animate);
    }

    public float getMaximumScale() {
        return mAttacher.d();
    }

    public void setMaximumScale(float scale) {
        mAttacher.setMaximumScale(scale);
    }

    public float getMediumScale() {
        return mAttacher.c();
    }

    public void setMediumScale(float scale) {
        mAttacher.setMediumScale(scale);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mAttacher.setOnDoubleTapListener(listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mAttacher.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mAttacher.viewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mAttacher.scaleChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mAttacher.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
