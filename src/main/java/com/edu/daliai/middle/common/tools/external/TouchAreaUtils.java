/*
 * Enlarges a view's touch target by 30 dp-derived pixels on every side. expandTouchArea posts work
 * to the parent, so it runs later on the parent's message queue, then installs a
 * VisibilityTouchDelegate on the parent covering the grown hit rectangle. The delegate forwards
 * touches only while the view is neither invisible nor gone.
 */
package com.edu.daliai.middle.common.tools.external;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchAreaUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static void expandTouchArea(final View view) {
        if (!PatchProxy.proxy(new Object[]{view}, (Object)null, quickRedirect, true, 29481).isSupported) {
            final int extra = (int) ToastUtils.dpToPx(30.0F);
            ((View) view.getParent()).post(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 29484).isSupported) {
                        Rect rect = new Rect();
                        view.setEnabled(true);
                        // Reading the hit rect inside the posted runnable means it reflects the
                        // view's position in parent coordinates at that later time.
                        view.getHitRect(rect);
                        // Each edge moves outward by extra, e.g. a 100x40 rect with extra 60
                        // becomes 220x160.
                        rect.top -= extra;
                        rect.bottom += extra;
                        rect.left -= extra;
                        rect.right += extra;
                        TouchDelegate delegate = new VisibilityTouchDelegate(rect, view);
                        // The delegate replaces any touch delegate the parent already had, so only
                        // one child per parent can be expanded this way.
                        if (View.class.isInstance(view.getParent())) {
                            ((View)view.getParent()).setTouchDelegate(delegate);
                        }

                    }
                }
            });
        }
    }

    // Ignores touches while the delegate view is invisible or gone
    static class VisibilityTouchDelegate extends TouchDelegate {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * The delegate view whose visibility decides whether touches are forwarded.
         */
        private View view;

        public VisibilityTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
            this.view = delegateView;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 29485);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                // Returning false leaves the touch unconsumed, so the parent handles it normally.
                return this.view.getVisibility() != View.INVISIBLE && this.view.getVisibility() != View.GONE ? super.onTouchEvent(event) : false;
            }
        }
    }

}
