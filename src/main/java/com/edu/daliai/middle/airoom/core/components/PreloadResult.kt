package com.edu.daliai.middle.airoom.core.components

/**
 * 预加载的结果
 */
class PreloadResult(
        val callback: (() -> Unit)? = null,
        val labels: List<String>? = null
)
