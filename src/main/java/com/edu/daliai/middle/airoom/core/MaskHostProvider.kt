package com.edu.daliai.middle.airoom.core

/**
 * Supplies the MaskHost. It answers null while no part that hosts a mask is shown.
 */
interface MaskHostProvider {
    fun getMaskHost(): MaskHost?
}
