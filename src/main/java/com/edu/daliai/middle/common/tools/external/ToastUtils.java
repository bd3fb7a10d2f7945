/*
 * Shows short, centered toast messages and provides small view and screen helpers. showToastRes
 * resolves a string resource and showToast uses id 0, and both go through showCenterToast, which
 * fixes LENGTH_SHORT and Gravity.CENTER before calling showToastInternal. That method moves the
 * work to the main thread, lets the static interceptor take the message, hands it to a context
 * that implements TextChangeListener, and otherwise shows a system Toast. The other helpers
 * convert sp and dp to pixels, read screen and status bar sizes, and change visibility, layout
 * size or color alpha.
 */
package com.edu.daliai.middle.common.tools.external;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.edu.daliai.middle.common.tools.AppContext;
import com.edu.daliai.middle.common.tools.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 显示Toast的工具类
 */
public class ToastUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 当前系统 API 是否高于 19
     */
    public static final boolean isApiAbove19 = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;

    private static String cachedText = "";
    private static int cachedValue = -1;

    /**
     * 显示字符串资源对应的Toast
     * @param context 上下文
     * @param resId 字符串资源id
     */
    public static void showToastRes(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 30096).isSupported) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    /**
     * There is a single static slot, so a new interceptor replaces the old one and null turns
     * interception off.
     */
    public static void setToastInterceptor(ToastInterceptor interceptor) {
        toastInterceptor = interceptor;
    }

    public static void showToast(Context context, CharSequence msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 30095).isSupported) {
            return;
        }
        // The id only reaches the interceptor and the TextChangeListener callbacks, never the
        // system Toast.
        showCenterToast(context, 0, msg);
    }

    //<editor-fold desc="居中Toast">

    /**
     * 显示居中的Toast
     */
    public static void showCenterToast(Context context, int id, CharSequence text) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(id), text}, null, changeQuickRedirect, true, 30101).isSupported) {
            return;
        }
        showToastInternal(context, id, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * Set through setToastInterceptor and read by showToastInternal on the main thread.
     */
    private static ToastInterceptor toastInterceptor;

    private static void showToastInternal(final Context context, final int id, final CharSequence text,
        final int duration, final int gravity) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(id), text, new Integer(duration), new Integer(gravity)}, null, changeQuickRedirect, true, 30103).isSupported) {
            return;
        }
        // A null context or empty text shows nothing and never reaches the interceptor.
        if (context == null || ResourceFormatter.isEmpty(text)) {
            return;
        }
        // Off the main thread, the same arguments are posted to the main looper and this call
        // returns at once, so everything below always runs on the main thread.
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30142).isSupported) {
                        return;
                    }
                    showToastInternal(context, id, text, duration, gravity);
                }
            });
            return;
        }
        // An interceptor that returns true takes the message; false passes it on to the listener
        // or the system Toast.
        if (toastInterceptor != null && toastInterceptor.intercept(context, id, text, duration, gravity)) {
            return;
        }
        // A context that implements TextChangeListener receives the text instead of a system
        // Toast.
        if (context instanceof TextChangeListener) {
            // Only LENGTH_LONG goes to onTextChanged. LENGTH_SHORT is passed on as 2000 and any
            // other duration unchanged, so a showCenterToast call ends as onTextReplaced(id, text,
            // 2000, Gravity.CENTER).
            if (duration == Toast.LENGTH_LONG) {
                ((TextChangeListener) context).onTextChanged(id, text);
            } else {
                ((TextChangeListener) context).onTextReplaced(id, text, duration == Toast.LENGTH_SHORT
                    ? 2000 : duration, gravity);
            }
            return;
        }
        // Exceptions from makeText or show go to Logger2.handleException instead of reaching the
        // caller.
        try {
            Toast toast = Toast.makeText(context, text, duration);
            if (toast != null) {
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            Logger2.handleException(e);
        }
    }

    //</editor-fold>

    public interface ToastInterceptor {
        /**
         * Returning true stops showToastInternal from showing the message in any other way; the
         * duration arrives widened to long.
         */
        boolean intercept(Context context, int id, CharSequence text, long showDuration, int gravity);
    }

    /**
     * 占位内容
     */
    public static Placeholder placeholder = new Placeholder();

    public static class Placeholder {
    }

    public static float spToPx(Context ctx, float sp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx, new Float(sp)}, null, changeQuickRedirect, true, 30104);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Multiplies by the display's scaled density, which is density times the user's font
        // scale; for example, 14 sp at scale 3 gives 42 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ctx.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 30105);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Uses the application context's density from AppContext and then adds 0.5; for example,
        // 10 dp at density 3 returns 30.5.
        return (dp * AppContext.getContext().getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * 消除dp单位，返回px值
     */
    public static float dpToPxCompat(Context ctx, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx, new Float(dp)}, null, changeQuickRedirect, true, 30106);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return dpToPx(dp);
    }

    /**
     * 获取屏幕宽度 <br>
     */
    public static final int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30113);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the whole display, including the areas system bars occupy, so the
        // width is not reduced by a navigation bar.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽度（像素）
        return screenWidth;
    }

    public static boolean isMainThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30115);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static final int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30117);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Like getScreenWidth, this uses the full real display size.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        return screenHeight;
    }

    public static final int getStatusBarHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30121);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context == null) {
            return 0;
        }
        int sbHeight = 0;
        // Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0
        // when it is missing, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            sbHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return sbHeight;
    }


    /**
     * 设置VISIBILITY的工具方法,避免相同的VISIBILITY设置，触发View.requestLayout 没意义
     */
    public static final void setVisibilitySafe(View view, int visibility) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, 30122).isSupported) {
            return;
        }
        // Calls setVisibility only when the value differs from the current one and is VISIBLE,
        // INVISIBLE or GONE; any other int is ignored.
        if (view != null && view.getVisibility() != visibility && isVisibleState(visibility)) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置View的宽高，传入 -3 的一边保持不变
     */
    public static void setLayoutSize(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 30125).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // A -3 keeps that side as it is; for example, params of 100x200 given (-3, 300) become
        // 100x300. The params are written back only when the check above finds a difference.
        if (params.width != width || params.height != height) {
            if (width != -3) {
                params.width = width;
            }
            if (height != -3) {
                params.height = height;
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * 设置透明度
     */
    public static int withAlpha(int color, int alpha) {
        // Clamps alpha to 0..255 so the shifted value fits in the top byte.
        alpha = alpha > 255 ? 255 : (alpha < 0 ? 0 : alpha);

        // Replaces the top byte of the color and keeps the RGB bytes; for example,
        // withAlpha(0xFF336699, 128) gives 0x80336699.
        return (alpha << 24) | (0x00ffffff & color);
    }

    private static boolean isVisibleState(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }
}
