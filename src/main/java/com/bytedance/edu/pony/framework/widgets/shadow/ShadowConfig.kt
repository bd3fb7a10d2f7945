/*
 * Builder-style shadow settings: each setter returns the config so calls chain, and apply()
 * commits them, as ShadowButtonLayout does.
 */
package com.bytedance.edu.pony.framework.widgets.shadow

import androidx.annotation.ColorInt

interface ShadowConfig {
  fun setBlurRadius(blurRadius: Float): ShadowConfig

  fun setXOffset(xOffset: Float): ShadowConfig

  fun setYOffset(yOffset: Float): ShadowConfig

  fun setShadowRadius(shadowRadius: Float): ShadowConfig

  fun setShadowColor(@ColorInt shadowColor: Int): ShadowConfig

  fun apply()
}
