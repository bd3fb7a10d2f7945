// Stand-in for the mini-game runtime SDK: the game's text input line.
package com.tt.xs.miniapp.view.keyboard;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

public class KeyboardInputView extends FrameLayout {
    public final EditText editText;

    public KeyboardInputView(Context context) {
        super(context);
        editText = new EditText(context);
        addView(editText);
    }

    public EditText getEditText() {
        return editText;
    }
}
