// Stand-in for the ByteDance utility SDK's UIUtils (short name n): a plain toast.
package com.bytedance.common.utility;

import android.content.Context;
import android.widget.Toast;

public final class n {
    private n() {
    }

    /** displayToast */
    public static void a(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
