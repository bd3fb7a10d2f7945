/*
 * Holds one process-wide config; setConfig must run before getConfig, or the lateinit read throws.
 */
package com.edu.daliai.middle.imagex

internal object ImageXConfigHolder {

    private lateinit var imageXConfig: ImageXConfig


    fun getConfig(): ImageXConfig {
        return imageXConfig
    }

    fun setConfig(imageXConfig: ImageXConfig) {
        this.imageXConfig = imageXConfig
    }
}
