/*
 * Enumerates sign types by integer code; fromValue maps a code back to its constant.
 */
package com.edu.classroom.entity

enum class SignTypeMap(val value: Int) {
    SignUnknown(0),
    SignNormal(1),
    SignGroupAuto(2),
    SignGroupPhoto(3),
    SignGroupNormal(4),
    ;

    companion object {
        /**
         * Unlisted codes such as 5 or -1 become SignGroupNormal, not SignUnknown; only 0 gives
         * SignUnknown.
         */
        fun fromValue(i: Int): SignTypeMap {
            return when(i){
                0 -> SignUnknown
                1 -> SignNormal
                2 -> SignGroupAuto
                3 -> SignGroupPhoto
                else -> SignGroupNormal
            }
        }
    }
}
