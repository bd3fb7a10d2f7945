/*
 * Holds doodle settings that are built once through Builder and shared process-wide through the
 * companion object. Builder values are copied into read-only properties at construction, while
 * scale and color can still be changed afterwards. setConfig must run before get, because get
 * throws IllegalStateException until a config is installed.
 */
package com.edu.classroom.doodle.model

import android.content.Context
import android.graphics.Typeface
import com.edu.classroom.doodle.convert.isPad

class DoodleConfig private constructor(builder: Builder) {


    val context: Context = builder.context
    // 是否开启缓存
    val cacheEnabled: Boolean = builder.cacheEnabled
    // 是否开启虚线
    val dashEnabled: Boolean = builder.dashEnabled
    // 是否开启水印
    val showWatermark: Boolean = builder.showWatermark

    val strokeWidth: Float = builder.strokeWidth

    val fontSize: Float = builder.fontSize
    // 字体
    val typeface: Typeface? = builder.typeface

    var scale = 1F
    // 是否是 pad
    val pad = context.isPad()

    var color: String = "FD3042"


    class Builder(
        val context: Context
    ) {

        // 是否开启缓存
        var cacheEnabled: Boolean = true
        // 是否开启虚线
        var dashEnabled: Boolean = true
        // 画笔粗细
        var strokeWidth: Float = 1.1f
            set(value) {
                // Non-positive values are ignored and the previous value stays, so setting
                // strokeWidth = 0f leaves it at 1.1.
                if (value > 0)
                    field = value
            }
        // 字体比例
        var fontSize: Float = 1F
            set(value) {
                // The same guard keeps fontSize above zero.
                if (value > 0)
                    field = value
            }
        // 字体
        var typeface: Typeface? = null
        // 是否开启水印
        var showWatermark: Boolean = true
        fun build(): DoodleConfig {
            return DoodleConfig(this)
        }
    }

    companion object {
        /**
         * Holds the last config passed to setConfig; a later call replaces it for every reader of
         * get.
         */
        private lateinit var sConfig: DoodleConfig

        @JvmStatic
        fun setConfig(config: DoodleConfig) {
            sConfig = config
        }

        @JvmStatic
        fun get(): DoodleConfig {
            if (!::sConfig.isInitialized) {
                throw IllegalStateException("DoodleConfig must be initialized before use it")
            } else {
                return sConfig
            }
        }
    }

}
