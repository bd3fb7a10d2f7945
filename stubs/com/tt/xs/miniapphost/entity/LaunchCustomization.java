// Stand-in for the mini-game runtime's host customisation of the launch screen: this host gives no loading
// view, icons, capsule or loading listener, so the runtime's defaults show.
package com.tt.xs.miniapphost.entity;

import android.graphics.drawable.Drawable;
import android.view.View;

public class LaunchCustomization {
    private static final LaunchCustomization INSTANCE = new LaunchCustomization();

    public interface LoadingListener {
        void onLoadingStart();
    }

    public static LaunchCustomization getInstance() {
        return INSTANCE;
    }

    public View getGameLoadingView() { return null; }
    public View getAppLoadingView() { return null; }
    public Drawable getGameMoreIcon() { return null; }
    public Drawable getAppMoreIcon() { return null; }
    public Drawable getGameBackIcon() { return null; }
    public Drawable getAppBackIcon() { return null; }
    public Drawable getGameCapsuleBackground() { return null; }
    public Drawable getAppCapsuleBackground() { return null; }
    public LoadingListener getGameLoadingListener() { return null; }
    public LoadingListener getAppLoadingListener() { return null; }
}
