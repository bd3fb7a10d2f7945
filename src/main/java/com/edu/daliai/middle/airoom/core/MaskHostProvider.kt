package com.edu.daliai.middle.airoom.core

/**
 * Supplies the MaskHost. Its return type is not nullable.
 */
interface MaskHostProvider {
    fun getMaskHost(): MaskHost
}
