/*
 * Enumerates honor levels by integer code; the codes sit in separate bands, 1 to 4, 11 to 14 and
 * 21 to 25, and fromValue maps each listed code back to its constant.
 */
package com.edu.classroom.entity

enum class HonorLevel(val value: Int) {
    LevelUnknown(0),

    LevelXueBa(1),
    LevelXueXian(2),
    LevelXueShen(3),
    LevelXueSheng(4),
    LevelTongSheng(11),
    LevelXiuCai(12),
    LevelZhuangYuan(13),
    LevelWenHao(14),
    LevelXiaoShenTong(21),
    LevelCaiBaDou(22),
    LevelDaXueShi(23),
    LevelZhiBaiWan(24),
    LevelWenQuXing(25),;

    companion object {
        /**
         * Codes in the gaps between bands, such as 5 or 15, and any other unlisted code return
         * LevelUnknown, the same constant as code 0.
         */
        fun fromValue(value: Int): HonorLevel {
            return when (value) {
                0 -> LevelUnknown
                1 -> LevelXueBa
                2 -> LevelXueXian
                3 -> LevelXueShen
                4 -> LevelXueSheng
                11 -> LevelTongSheng
                12 -> LevelXiuCai
                13 -> LevelZhuangYuan
                14 -> LevelWenHao
                21 -> LevelXiaoShenTong
                22 -> LevelCaiBaDou
                23 -> LevelDaXueShi
                24 -> LevelZhiBaiWan
                25 -> LevelWenQuXing
                else -> LevelUnknown
            }
        }
    }
}
