package com.edu.ai.middle.study.schedule.viewmodel

import com.edu.ai.middle.study.schedule.item.StudyScheduleItemCardTitleRich

/**
 * Notified when a rich card title switches from one type to another.
 */
interface CardTitleChangeListener {
    /**
     * Receives the card itself together with its type before and after the change.
     */
    fun onCardTitleChanged(
            card: StudyScheduleItemCardTitleRich,
            oldType: StudyScheduleItemCardTitleRich.Type,
            newType: StudyScheduleItemCardTitleRich.Type)
}
