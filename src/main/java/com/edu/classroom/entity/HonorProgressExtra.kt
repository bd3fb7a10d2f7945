/*
 * ExtraStimulate subtype that passes its shared settings to the parent constructor and adds a
 * round count plus current and next AccumulativeHonorLevel2 entries.
 */
package com.edu.classroom.entity

class HonorProgressExtra(
        count: Int,
        level: Int,
        comboGap: Int,
        autoStop: Boolean,
        val roundCount: Int,
        val currentHonor: AccumulativeHonorLevel2,
        val nextHonor: AccumulativeHonorLevel2,
        opportunityLimit: Int,
        opportunityPriority: Int,
        opportunityWeight: Int
) : ExtraStimulate(count, level, comboGap, autoStop, opportunityLimit, opportunityPriority, opportunityWeight)
