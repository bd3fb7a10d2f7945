/*
 * Enlarges a view's touchable area by installing a TouchDelegate on its parent. Both entry points
 * post the work to the parent's queue so it runs after the pending layout pass. The posted work
 * reads the view's hit rectangle in parent coordinates, grows it on every side and hands it to
 * ExpandedTouchDelegate, which stops forwarding touches while the view is hidden. A parent holds a
 * single TouchDelegate, so expanding a second child of the same parent replaces the first.
 */
package com.edu.classroom.base.ui.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.anko.DimensionsKt;

public class TouchAreaUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 扩充一个view的可click面积
   * 无论parent是什么，都可以拿到parent，然后扩充自己的click区域
   * @param view view
   * @param expandPx 每边扩充的像素
   */
  public static void expandTouchArea(View view, int expandPx) {
    if (PatchProxy.proxy(new Object[]{view, new Integer(expandPx)}, null, changeQuickRedirect,
        true, 4541).isSupported) {
      return;
    }
    ((View) view.getParent()).post(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4544).isSupported) {
          return;
        }
        Rect rect = new Rect();
        view.setEnabled(true);
        // Example: a hit rect of (100, 100, 200, 150) with expandPx 10 becomes (90, 90, 210, 160),
        // a target 20 px wider and 20 px taller.
        view.getHitRect(rect);//求得该view的相对view的坐标范围，并放进rect
        rect.top -= expandPx;
        rect.bottom += expandPx;
        rect.left -= expandPx;
        rect.right += expandPx;
        ExpandedTouchDelegate delegate = new ExpandedTouchDelegate(
            rect, view);
        // Only a View parent can hold a touch delegate; otherwise the computed rectangle is simply
        // discarded.
        if (View.class.isInstance(view.getParent())) {
          ((View) view.getParent()).setTouchDelegate(
              delegate);
        }
      }
    });
  }

  /**
   * 默认扩充30
   * @param view
   */
  public static void expandTouchAreaByDefault(View view) {
    if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 4542).isSupported) {
      return;
    }
    // 30 dp is converted to pixels for the current screen density before posting, so the runnable
    // works in px just like expandTouchArea.
    int expandPX = DimensionsKt.dip(view.getContext(), 30F);
    ((View) view.getParent()).post(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4545).isSupported) {
          return;
        }
        Rect rect = new Rect();
        view.setEnabled(true);
        view.getHitRect(rect);//求得该view的相对view的坐标范围，并放进rect
        rect.top -= expandPX;
        rect.bottom += expandPX;
        rect.left -= expandPX;
        rect.right += expandPX;
        ExpandedTouchDelegate delegate = new ExpandedTouchDelegate(
            rect, view);
        if (View.class.isInstance(view.getParent())) {
          ((View) view.getParent()).setTouchDelegate(
              delegate);
        }
      }
    });
  }

  static class ExpandedTouchDelegate extends TouchDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View targetView;

    public ExpandedTouchDelegate(Rect bounds, View delegateView) {
      super(bounds, delegateView);
      this.targetView = delegateView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4546);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      // Returning false while the target is INVISIBLE or GONE lets the parent handle the touch
      // itself, instead of forwarding it to a view the user cannot see.
      if ((targetView.getVisibility() == View.INVISIBLE
        || targetView.getVisibility() == View.GONE)) {
        return false;
      }
      return super.onTouchEvent(event);
    }
  }

}
