/*
 * The three ways a source can be rendered; createRenderView and RenderMonitor switch on it.
 */
package com.edu.android.cocos.render.core

enum class RenderMode {
    NATIVE,
    WEB,
    NOT_SUPPORT,
}
