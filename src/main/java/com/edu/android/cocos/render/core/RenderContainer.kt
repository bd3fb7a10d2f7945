/*
 * Single-method interface that supplies the view holding the rendering; a lambda can implement it.
 */
package com.edu.android.cocos.render.core

import android.view.View

fun interface RenderContainer {
    fun renderContainer(): View
}
