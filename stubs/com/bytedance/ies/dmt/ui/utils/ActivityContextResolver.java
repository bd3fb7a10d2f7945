// Stand-in for the UI kit's context helper: finds the activity behind a (wrapped) context.
package com.bytedance.ies.dmt.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityContextResolver {
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
