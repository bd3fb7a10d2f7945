/*
 * Shows or hides the soft keyboard through the InputMethodManager system service. showKeyboard
 * asks it to show input for a given EditText, and hideKeyboard hides it for the window of the
 * activity's focused view. A null context or activity makes either call do nothing.
 */
package com.edu.daliai.middle.common.tools.external;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static void showKeyboard(Context context, EditText editText) {
        if (!PatchProxy.proxy(new Object[]{context, editText}, (Object)null, quickRedirect, true, 29799).isSupported) {
            if (context != null) {
                InputMethodManager manager = (InputMethodManager)context.getSystemService("input_method");
                if (manager != null) {
                    manager.showSoftInput(editText, 0);
                }

            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, (Object)null, quickRedirect, true, 29801).isSupported) {
            if (activity != null) {
                InputMethodManager manager = (InputMethodManager)activity.getSystemService("input_method");
                // Hiding needs a window token, so it happens only when the input method is active
                // and the activity has a focused view attached to a window.
                if (manager.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
                }

            }
        }
    }
}
