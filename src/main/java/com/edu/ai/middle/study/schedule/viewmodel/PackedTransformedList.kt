/*
 * Immutable bundle of everything built from one successful recent-schedule response, passed as a
 * single value from the request's map step to its success callback.
 */
package com.edu.ai.middle.study.schedule.viewmodel

import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder
import com.edu.daliai.middle.common.ScheduleStatus
import com.edu.daliai.middle.common.Subject

/**
 * subjectsSchedulers maps each subject to that subject's own list of schedule cards.
 */
data class PackedTransformedList(
        val scheduleStatus: ScheduleStatus,
        val subjects: List<Subject>,
        val allSchedules: List<StudyScheduleItem<StudyScheduleViewHolder>>,
        val subjectsSchedulers: Map<Subject, List<StudyScheduleItem<StudyScheduleViewHolder>>>,
        val unfinishedChallenges: List<StudyScheduleItem<StudyScheduleViewHolder>>) {
}
