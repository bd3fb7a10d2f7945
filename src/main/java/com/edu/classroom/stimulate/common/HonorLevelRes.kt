/*
 * Maps an honor level number to the drawable resource id of its badge image, and returns 0 for any
 * number that none of the listed levels match.
 */
package com.edu.classroom.stimulate.common

import com.edu.classroom.entity.HonorLevel
import com.edu.daliai.middle.ResourceIds.Drawable2

/**
 * The first four levels map to common badges, the next four to middle yuwen badges and the last
 * five to primary yuwen badges. Since Android never assigns 0 as a resource id, callers must treat
 * 0 as "no image".
 */
fun getHonorLevelRes(level: Int): Int {
    return when (level) {
        HonorLevel.LevelXueBa.value -> Drawable2.common_honor_level_1
        HonorLevel.LevelXueXian.value -> Drawable2.common_honor_level_2
        HonorLevel.LevelXueShen.value -> Drawable2.common_honor_level_3
        HonorLevel.LevelXueSheng.value -> Drawable2.common_honor_level_4
        HonorLevel.LevelTongSheng.value -> Drawable2.middle_yuwen_level_1
        HonorLevel.LevelXiuCai.value -> Drawable2.middle_yuwen_level_2
        HonorLevel.LevelZhuangYuan.value -> Drawable2.middle_yuwen_level_3
        HonorLevel.LevelWenHao.value -> Drawable2.middle_yuwen_level_4
        HonorLevel.LevelXiaoShenTong.value -> Drawable2.primary_yuwen_level_1
        HonorLevel.LevelCaiBaDou.value -> Drawable2.primary_yuwen_level_2
        HonorLevel.LevelDaXueShi.value -> Drawable2.primary_yuwen_level_3
        HonorLevel.LevelZhiBaiWan.value -> Drawable2.primary_yuwen_level_4
        HonorLevel.LevelWenQuXing.value -> Drawable2.primary_yuwen_level_5
        else -> 0
    }
}
