// Stand-in for the Helium JS game engine: told of each frame drawn off screen.
package com.lanrotec;

public interface IOffscreenDrawFrameCallback {
    void onDrawFrame(int textureId, int width, int height);
}
