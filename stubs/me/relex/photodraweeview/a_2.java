// Stand-in for the PhotoDraweeView library (me.relex): the default double-tap listener (a_2), which zooms through the attacher.
package me.relex.photodraweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class a_2 implements GestureDetector.OnDoubleTapListener {
    protected Attacher b;

    public a_2(Attacher attacher) {
        b = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (b == null) {
            return false;
        }
        return b.dispatchTap(e.getX(), e.getY());
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (b == null) {
            return false;
        }
        float scale = b.f();
        if (scale < b.c()) {
            b.a(b.c(), e.getX(), e.getY(), true);
        } else if (scale < b.d()) {
            b.a(b.d(), e.getX(), e.getY(), true);
        } else {
            // This goes back to a fixed 1f, where the library's default double-tap listener goes
            // back to the attacher's minimum scale, which need not be 1.
            b.a(1f, e.getX(), e.getY(), true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
