/*
 * View helpers for padding and for swapping a child in place. setPaddingIfChanged fills -3 sides
 * from the current padding and calls setPadding only when some side differs. replaceView puts a
 * new view at the old one's index in the same parent with its layout params and id, and returns
 * whichever view ends up attached.
 */
package com.edu.daliai.middle.common.tools.external;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewUtils {
    public static ChangeQuickRedirect quickRedirect;

    // A value of -3 keeps the view's current padding on that side
    public static void setPaddingIfChanged(View view, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{view, left, top, right, bottom}, (Object)null, quickRedirect, true, 29802).isSupported) {
            if (view != null) {
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = view.getPaddingTop();
                int paddingRight = view.getPaddingRight();
                int paddingBottom = view.getPaddingBottom();
                if (left == -3) {
                    left = paddingLeft;
                }

                if (top == -3) {
                    top = paddingTop;
                }

                if (right == -3) {
                    right = paddingRight;
                }

                if (bottom == -3) {
                    bottom = paddingBottom;
                }

                // With current padding 8,8,8,8, arguments -3,16,-3,-3 become 8,16,8,8 and are
                // applied; arguments 8,8,8,8 change nothing.
                if (paddingLeft != left || paddingTop != top || paddingRight != right || paddingBottom != bottom) {
                    view.setPadding(left, top, right, bottom);
                }

            }
        }
    }

    public static View replaceView(View oldView, View newView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldView, newView}, (Object)null, quickRedirect, true, 29803);
        if (result.isSupported) {
            return (View) result.result;
        } else if (oldView != null && newView != null && oldView != newView) {
            ViewParent parent = oldView.getParent();
            // A detached old view, or one whose parent is not a ViewGroup, cannot be swapped, so
            // oldView is returned.
            if (!(parent instanceof ViewGroup)) {
                return oldView;
            } else {
                ViewGroup group = (ViewGroup)parent;
                int index = group.indexOfChild(oldView);
                if (index < 0) {
                    return oldView;
                } else {
                    int id = oldView.getId();
                    // -1 is View.NO_ID; the old id is carried over so lookups by that id find the
                    // new view.
                    if (id != -1) {
                        newView.setId(id);
                    }

                    // Params are read before removal so the new view keeps the same size and
                    // position rules; addView throws if newView already has a parent.
                    ViewGroup.LayoutParams layoutParams = oldView.getLayoutParams();
                    group.removeView(oldView);
                    group.addView(newView, index, layoutParams);
                    return newView;
                }
            }
        } else {
            return oldView;
        }
    }
}
