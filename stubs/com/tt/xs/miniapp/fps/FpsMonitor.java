// Stand-in for the mini-game runtime SDK: counts frames and shows the rate in its FpsView.
package com.tt.xs.miniapp.fps;

import android.view.Choreographer;

import com.tt.xs.miniapp.MiniAppContext;

public class FpsMonitor {
    private FpsView fpsView;

    public FpsMonitor(MiniAppContext context, Choreographer choreographer, int intervalMs) {
    }

    public void setFpsView(FpsView view) {
        this.fpsView = view;
    }
}
