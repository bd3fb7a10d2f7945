/*
 * Enumerates honor types by integer code; fromValue turns a received code back into its constant.
 */
package com.edu.classroom.entity

enum class HonorType(val value: Int) {
    HonorTypeUnknown(0),
    HonorTypeContinuousRight(1),
    HonorTypeKing(2),
    HonorTypeAccumulative(3),
    HonorTypeMVP(4),;

    companion object {
        /**
         * Any code other than 1 to 4 gives HonorTypeUnknown.
         */
        fun fromValue(i: Int): HonorType {
            return when (i) {
                1 -> HonorTypeContinuousRight
                2 -> HonorTypeKing
                3 -> HonorTypeAccumulative
                4 -> HonorTypeMVP
                else -> HonorTypeUnknown
            }
        }
    }
}
