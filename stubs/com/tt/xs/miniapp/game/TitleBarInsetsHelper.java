// Stand-in for the mini-game runtime's title bar helper: moves the title bar below the status bar.
package com.tt.xs.miniapp.game;

import android.app.Activity;
import android.view.View;

public class TitleBarInsetsHelper {
    public static void applyInsets(Activity activity, View titleBar) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int top = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
