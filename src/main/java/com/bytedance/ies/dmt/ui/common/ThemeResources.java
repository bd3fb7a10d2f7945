/*
 * Resolves theme-dependent resources: the primary line color, and a default cell background
 * drawable chosen by the app-wide default night mode.
 */
package com.bytedance.ies.dmt.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.edu.daliai.middle.ResourceIds;

public class ThemeResources {

    public static int getPrimaryColor(Context context) {
        return resolveColor(context, ResourceIds.Color2.LinePrimary);
    }

    private static int resolveColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDefaultCellBackground(Context context) {
        // Only MODE_NIGHT_YES picks the night drawable; follow-system, auto or unspecified modes
        // get the day drawable even when the device is dark.
        int drawable = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ?
                ResourceIds.Drawable2.uikit_bg_default_cell_night :
                ResourceIds.Drawable2.uikit_bg_default_cell_day;
        return context.getResources().getDrawable(drawable);
    }
}
