// Stand-in for the ByteDance utility SDK's clipboard helper: a(context, label, text) puts the text on the clipboard.
package com.bytedance.common.utility.a;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class a_2 {
    public static void a(Context context, CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
