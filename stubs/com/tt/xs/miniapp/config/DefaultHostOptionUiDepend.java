// Stand-in for the mini-game runtime's default UI option: toasts and plain platform dialogs on the host
// activity; the modal answers its callback with 1 (confirm) or 0 (cancel).
package com.tt.xs.miniapp.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.Callbacks;
import com.tt.xs.miniapphost.listener.MultiSelectListener;
import com.tt.xs.miniapphost.listener.OptionListener;
import com.tt.xs.option.ui.HostOptionUiDepend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultHostOptionUiDepend implements HostOptionUiDepend {
    private Dialog dialog;
    private Toast toast;

    @Override
    public void showNotice(Context context, String text, String title, long showWayCode, String iconType) {
        dismissToast(context);
        toast = Toast.makeText(context, text, showWayCode > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showModal(Activity activity, String title, String content, String confirmText, boolean showCancel,
                          String cancelText, String confirmTextColorStr, String cancelTextColorStr, String maskColorStr,
                          Callbacks.Callback<Integer> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setPositiveButton(confirmText, (d, w) -> callback.onResult(1));
        if (showCancel) builder.setNegativeButton(cancelText, (d, w) -> callback.onResult(0));
        dialog = builder.show();
    }

    @Override
    public Dialog createAlertDialog(Activity activity, String content) {
        dialog = new AlertDialog.Builder(activity).setMessage(content).create();
        return dialog;
    }

    @Override
    public Dialog createOptionDialog(Activity activity, MiniAppContext context, int dialogId, String title, OptionListener listener) {
        dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setOnCancelListener(d -> listener.onCancel()).create();
        return dialog;
    }

    @Override
    public Dialog createMultiSelectDialog(Activity activity, MiniAppContext context, Set<Integer> showIndexSet,
                                          LinkedHashMap<Integer, String> map, MultiSelectListener selectListener,
                                          HashMap<String, String> colorInfoHashMap) {
        List<Integer> keys = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Map.Entry<Integer, String> e : map.entrySet()) {
            if (showIndexSet == null || showIndexSet.contains(e.getKey())) {
                keys.add(e.getKey());
                labels.add(e.getValue());
            }
        }
        Set<Integer> selected = new HashSet<>();
        dialog = new AlertDialog.Builder(activity)
                .setMultiChoiceItems(labels.toArray(new String[0]), null, (d, which, checked) -> {
                    if (checked) selected.add(keys.get(which)); else selected.remove(keys.get(which));
                })
                .setPositiveButton(android.R.string.ok, (d, w) -> selectListener.onSelected(selected))
                .setOnCancelListener(d -> selectListener.onCancel())
                .create();
        return dialog;
    }

    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    @Override
    public void dismissToast(Context host) {
        if (toast != null) toast.cancel();
        toast = null;
    }
}
