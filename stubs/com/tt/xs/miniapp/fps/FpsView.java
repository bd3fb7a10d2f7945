// Stand-in for the mini-game runtime SDK: the frame-rate label.
package com.tt.xs.miniapp.fps;

import android.content.Context;
import android.widget.TextView;

public class FpsView extends TextView {
    public FpsView(Context context) {
        super(context);
    }
}
