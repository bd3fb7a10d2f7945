/*
 * Converts a protocol Honor into the Honor2 entity, copying type and streak count, and
 * substituting zero and the unknown level when accumulative level data is absent.
 */
package com.edu.classroom.im.ui.utils

import com.edu.classroom.entity.AccumulativeHonorLevel2
import com.edu.classroom.entity.Honor2
import edu.drariza.common.Honor
import edu.drariza.common.HonorLevel

fun Honor.toJSONHonor(): Honor2 = Honor2(
        honorType = honor_type.value,
        continuousRightCnt = continuous_right_cnt,
        accumulativeHonorLevel = AccumulativeHonorLevel2(
                minRightCnt = accumulative_honor_level?.min_right_cnt ?: 0,
                honorLevel = accumulative_honor_level?.honor_level?.value
                        ?: HonorLevel.LevelUnknown.value
        )
)
