// Stand-in for the update SDK's what's-new row: one line of text with a bullet.
package com.ss.android.update;

import android.content.Context;
import android.widget.TextView;

public class UpdateHintView extends TextView {
    public UpdateHintView(Context context) {
        super(context);
        setTextSize(14);
    }

    public void setContent(String text) {
        setText("\u2022 " + text);
    }

    public void setHintText(String text) {
        setContent(text);
    }
}
