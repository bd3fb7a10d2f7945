// Stand-in for the Oner RTC SDK (a device SDK, not served): a render target for one user's video.
package com.ss.video.rtc.oner.video;

import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

public class OnerVideoCanvas {
    public TextureView textureView;
    public int renderMode;
    public String roomId;
    public String uid;
    public Surface surface;
    public SurfaceView surfaceView;

    public OnerVideoCanvas(TextureView textureView, int renderMode, String roomId, String uid) {
        this.textureView = textureView;
        this.renderMode = renderMode;
        this.roomId = roomId;
        this.uid = uid;
    }

    public OnerVideoCanvas(SurfaceView surfaceView, int renderMode, String roomId, String uid) {
        this.surfaceView = surfaceView;
        this.renderMode = renderMode;
        this.roomId = roomId;
        this.uid = uid;
    }
}
