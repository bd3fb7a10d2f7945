// Stand-in for the Helium JS game engine: a draw target bound to one view.
package com.lanrotec;

import android.view.View;

public class Drawable {
    private final View view;
    private IOffscreenDrawFrameCallback callback;

    public Drawable(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setOffscreenDrawFrameCallback(IOffscreenDrawFrameCallback callback) {
        this.callback = callback;
    }
}
