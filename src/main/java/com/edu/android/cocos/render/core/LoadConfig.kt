package com.edu.android.cocos.render.core

/**
 * Per-load options that AbstractRenderView copies into its own properties when constructed.
 */
data class LoadConfig(
    val viewFactory: ViewFactory?,
    val enableDefaultBehaviorWhenError: Boolean,
    val renderType: NativeRenderType,
    val messageBridge: Any?,
    val loadExtraParams: Map<String, Any?>
)
