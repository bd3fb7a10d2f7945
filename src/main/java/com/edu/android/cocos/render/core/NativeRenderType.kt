package com.edu.android.cocos.render.core

/**
 * The view a native game draws into: SURFACE a SurfaceView, TEXTURE a TextureView.
 */
enum class NativeRenderType {
    SURFACE,
    TEXTURE
}
