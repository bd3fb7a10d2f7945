/*
 * Lets a drawing handler ask its view for a redraw and read the width to lay danmaku over.
 */
package com.edu.daliai.middle.airoom.danmaku.widget

interface DanmakuViewHost {
    fun invalidateView()
    fun getDanmakuWidth(): Int
}
