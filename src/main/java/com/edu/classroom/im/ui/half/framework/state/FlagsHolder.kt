package com.edu.classroom.im.ui.half.framework.state

import androidx.lifecycle.LiveData

interface FlagsHolder {
    val flags: LiveData<Int>

    /**
     * 判断是否包含flag的全部bit
     * @param flag  要判断的bits
     * @return      true 有该flags，false 没有包含当前的flags
     */
    fun hasFlag(flag: Int): Boolean {
        // Zero would match any flags value, so it reports false.
        if (flag == 0) {
            return false
        }
        // Null counts as 0; flags 6 has flag 4, not 5.
        return ((flags.value ?: 0) and flag) == flag
    }
}
