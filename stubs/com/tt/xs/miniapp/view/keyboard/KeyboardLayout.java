// Stand-in for the mini-game runtime SDK: the layout (watching its window size) that holds the game's text input.
package com.tt.xs.miniapp.view.keyboard;

import android.content.Context;
import com.tt.xs.miniapp.view.WindowSizeFrameLayout;

public class KeyboardLayout extends WindowSizeFrameLayout {
    public KeyboardLayout(Context context) {
        super(context);
    }

    public boolean isKeyboardShowing() {
        return hasFocus() && findFocus() != null && findFocus().onCheckIsTextEditor();
    }
}
