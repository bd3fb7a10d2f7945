/*
 * Declares the host UI operations forwarded by HostOptionUi, plus two empty annotation types kept
 * only in source.
 */
package com.tt.xs.option.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.Callbacks;
import com.tt.xs.miniapphost.listener.MultiSelectListener;
import com.tt.xs.miniapphost.listener.OptionListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The contract behind HostOptionUi, which forwards each call unchanged. DefaultHostOptionUiDepend is the default
 * implementation.
 */
public interface HostOptionUiDepend {

    void showNotice(Context context, String text, String title, long showWayCode, String iconType);

    void hideLoading() ;

    /**
     * Returns void, so an implementation can report the modal's outcome only through callback's
     * Integer value.
     */
    void showModal(Activity activity, String title, String content,
                   String confirmText,
                   boolean showCancel,
                   String cancelText,
                   String confirmTextColorStr,
                   String cancelTextColorStr,
                   String maskColorStr,
                   Callbacks.Callback<Integer> callback);

    Dialog createAlertDialog(Activity activity, String content);

    Dialog createOptionDialog(Activity activity, MiniAppContext context, int dialogId, String title, OptionListener listener);

    Dialog createMultiSelectDialog(Activity activity,
                                   MiniAppContext context,
                                   Set<Integer> showIndexSet,
                                   LinkedHashMap<Integer, String> map,
                                   MultiSelectListener selectListener,
                                   HashMap<String, String> colorInfoHashMap);

    void dismissDialog();

    void dismissToast(Context host);

    /**
     * SOURCE retention means the compiler discards this annotation, so it is absent from class
     * files and cannot be seen by reflection at runtime; with no elements it only marks the places
     * it is put.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TOAST_ICON_TYPE {
    }

    /**
     * Same SOURCE retention and lack of elements as TOAST_ICON_TYPE.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DATE_PICKER_TYPE {
    }

}
