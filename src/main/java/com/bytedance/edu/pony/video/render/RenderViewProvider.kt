/*
 * Exposes the Android View behind a render component.
 */
package com.bytedance.edu.pony.video.render

import android.view.View

interface RenderViewProvider {

    fun getRenderView(): View
}
