/*
 * Forwards host UI requests to a HostOptionUiDepend, by default DefaultHostOptionUiDepend from
 * createDepend(). These cover notices, hiding loading, modals, alert, option and multi-select
 * dialogs, and dismissing dialogs and toasts. Each method calls inject() first and delegates its
 * arguments unchanged only when that returns true. Otherwise the void methods do nothing and the
 * three Dialog factories return null, so callers must check before calling show(). showModal is
 * void, so its outcome can reach the caller only through the Callbacks.Callback<Integer> it is
 * given, and when inject() is false that callback is never passed on.
 */
package com.tt.xs.option.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.config.DefaultHostOptionUiDepend;
import com.tt.xs.miniapphost.Callbacks;
import com.tt.xs.miniapphost.listener.MultiSelectListener;
import com.tt.xs.miniapphost.listener.OptionListener;
import com.tt.xs.option.BaseOption;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class HostOptionUi extends BaseOption implements HostOptionUiDepend {
    @Override
    protected Object init() {
        return createDepend();
    }

    /**
     * Protected so a subclass can supply a HostOptionUiDepend other than DefaultHostOptionUiDepend.
     */
    protected HostOptionUiDepend createDepend() {
        return new DefaultHostOptionUiDepend();
    }

    @Override
    public void showNotice(Context context, String text, String title, long showWayCode, String iconType) {
        if (inject()) {
            ((HostOptionUiDepend) defaultOptionDepend).showNotice(context, text, title, showWayCode, iconType);
        }
    }

    @Override
    public void hideLoading() {
        if (inject()) {
            ((HostOptionUiDepend) defaultOptionDepend).hideLoading();
        }
    }

    @Override
    public void showModal(Activity activity, String title, String content, String confirmText, boolean showCancel, String cancelText, String confirmTextColorStr, String cancelTextColorStr, String maskColorStr,
                          Callbacks.Callback<Integer> callback) {
        // The three color arguments are plain strings passed on as given; this class does not
        // parse or check them.
        if (inject()) {
            ((HostOptionUiDepend) defaultOptionDepend).showModal(activity, title, content, confirmText, showCancel, cancelText, confirmTextColorStr, cancelTextColorStr, maskColorStr, callback);
        }
    }

    @Override
    public Dialog createAlertDialog(Activity activity, String content) {
        if (inject()) {
            return ((HostOptionUiDepend) defaultOptionDepend).createAlertDialog(activity, content);
        } else {
            return null;
        }
    }

    @Override
    public Dialog createOptionDialog(Activity activity, MiniAppContext context, int dialogId,
                                     String title, OptionListener listener) {
        if (inject()) {
            return ((HostOptionUiDepend) defaultOptionDepend).createOptionDialog(activity, context, dialogId, title, listener);
        } else {
            return null;
        }
    }

    @Override
    public Dialog createMultiSelectDialog(Activity activity, MiniAppContext context, Set<Integer> showIndexSet,
                                          LinkedHashMap<Integer, String> map,
                                          MultiSelectListener selectListener,
                                          HashMap<String, String> colorInfoHashMap) {
        // Because the parameter type is LinkedHashMap, the depend receives a map that keeps
        // insertion order; a plain HashMap cannot be passed here.
        if (inject()) {
            return ((HostOptionUiDepend) defaultOptionDepend).createMultiSelectDialog(activity, context, showIndexSet, map, selectListener, colorInfoHashMap);
        }  else {
            return null;
        }
    }

    @Override
    public void dismissDialog() {
        // Takes no argument, so which dialog is closed is decided entirely by the depend.
        if (inject()) {
            ((HostOptionUiDepend) defaultOptionDepend).dismissDialog();
        }
    }

    @Override
    public void dismissToast(Context context) {
        if (inject()) {
            ((HostOptionUiDepend) defaultOptionDepend).dismissToast(context);
        }
    }
}
