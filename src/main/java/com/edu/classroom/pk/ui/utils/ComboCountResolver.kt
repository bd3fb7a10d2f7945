/*
 * Maps a combo count to the drawable for that single digit. Any other count falls through to 0.
 */
package com.edu.classroom.pk.ui.utils

import com.edu.daliai.middle.R

object ComboCountResolver {
    // 0-9的图片资源，其他返回0
    fun getComboCountResId(comboCount: Int): Int {
        // Only the exact values 0 to 9 match, so 12 or -1 both yield 0. That is not a valid
        // Android resource id, so callers need to check for it.
        return when(comboCount) {
            0 -> R.drawable.pk_combo_count_0
            1 -> R.drawable.pk_combo_count_1
            2 -> R.drawable.pk_combo_count_2
            3 -> R.drawable.pk_combo_count_3
            4 -> R.drawable.pk_combo_count_4
            5 -> R.drawable.pk_combo_count_5
            6 -> R.drawable.pk_combo_count_6
            7 -> R.drawable.pk_combo_count_7
            8 -> R.drawable.pk_combo_count_8
            9 -> R.drawable.pk_combo_count_9
            else -> 0
        }
    }
}
