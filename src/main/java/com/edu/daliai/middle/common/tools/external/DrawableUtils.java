/*
 * Resolves drawables and style backgrounds. getDrawable loads a drawable through ContextCompat,
 * and getNonNullContext swaps in the AppContext context when the caller passes null.
 * getBackgroundResId reads the android:background attribute out of a style resource. Each method
 * first asks PatchProxy and returns its result when the call is reported as supported.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.edu.daliai.middle.common.tools.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DrawableUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static Drawable getDrawable(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, resId}, (Object)null, quickRedirect, true, 29861);
        if (result.isSupported) {
            return (Drawable)result.result;
        } else if (resId <= 0) {
            return null;
        } else {
            return ContextCompat.getDrawable(getNonNullContext(context), resId);
        }
    }

    private static Context getNonNullContext(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, quickRedirect, true, 29865);
        if (result.isSupported) {
            return (Context)result.result;
        } else {
            // Lets getDrawable work from callers that have no Context at hand.
            return context == null ? AppContext.getContext() : context;
        }
    }

    public static int getBackgroundResId(Context context, int styleResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, styleResId}, (Object)null, quickRedirect, true, 29866);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            int backgroundResId = 0;
            if (context != null && styleResId > 0) {
                TypedArray array = context.obtainStyledAttributes(styleResId, new int[]{android.R.attr.background});
                if (array != null) {
                    // Index 0 is the only attribute requested; the default 0 is returned when the
                    // style defines no background.
                    backgroundResId = array.getResourceId(0, 0);
                    // The TypedArray is recycled right after the one value it is needed for.
                    array.recycle();
                }
            }

            return backgroundResId;
        }
    }
}
