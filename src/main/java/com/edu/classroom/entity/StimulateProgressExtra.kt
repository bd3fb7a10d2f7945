/*
 * ExtraStimulate subtype that passes its shared settings straight to the parent constructor and
 * adds only a progress value.
 */
package com.edu.classroom.entity

class StimulateProgressExtra(
        count: Int,
        level: Int,
        comboGap: Int,
        autoStop: Boolean,
        val progress: Int,
        opportunityLimit: Int,
        opportunityPriority: Int,
        opportunityWeight: Int
) : ExtraStimulate(count, level, comboGap, autoStop, opportunityLimit, opportunityPriority, opportunityWeight)
