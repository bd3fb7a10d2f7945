/*
 * Shows or hides a mask, reports path end and gives the note view position.
 */
package com.edu.daliai.middle.airoom.core

import android.graphics.Point

interface MaskHost {

    fun requestShowMask()
    fun requestHideMask()
    fun hasArrivePathEnd(): Boolean
    fun getNoteViewLocation(): Point?
}
