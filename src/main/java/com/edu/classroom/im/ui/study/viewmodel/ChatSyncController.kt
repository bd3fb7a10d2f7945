/*
 * Keeps two StudentButtonViewModel instances, one per teacher role, and drives them as a pair:
 * both are started, confirmed or disabled together. Each check method first consumes the other
 * instance's reason if it is pending, then reports whether its own consumed reason is null.
 */
package com.edu.classroom.im.ui.study.viewmodel

class ChatSyncController {
    private val roomTeacherColor = StudentButtonViewModel()
    private val assistantTeacherColor = StudentButtonViewModel()

    fun getRoomTeacherColor() = roomTeacherColor

    fun getAssistantTeacherColor() = assistantTeacherColor

    /**
     * The assistant instance is only drained here, so the Boolean reflects the room instance
     * alone: true when its consumeDisableReason returns null.
     */
    fun getSelfNameColor(): Boolean {
        if (assistantTeacherColor.isPending()) {
            assistantTeacherColor.consumeDisableReason()
        }
        return roomTeacherColor.consumeDisableReason() == null
    }

    fun isAssistantTeacherEnabled(): Boolean {
        if (roomTeacherColor.isPending()) {
            roomTeacherColor.consumeDisableReason()
        }
        return assistantTeacherColor.consumeDisableReason() == null
    }

    fun getOtherNameColor() {
        roomTeacherColor.start()
        assistantTeacherColor.start()
    }

    /**
     * With forceCompleted both instances are confirmed, assistant first. Otherwise each one that
     * is pending has its reason consumed and the value discarded.
     */
    fun setActive(forceCompleted: Boolean = false) {
        if (forceCompleted) {
            assistantTeacherColor.confirm()
            roomTeacherColor.confirm()
        } else {
            if (assistantTeacherColor.isPending()) {
                assistantTeacherColor.consumeDisableReason()
            }
            if (roomTeacherColor.isPending()) {
                roomTeacherColor.consumeDisableReason()
            }
        }
    }

    fun cancelWithReason(reason: String) {
        roomTeacherColor.disable(reason)
        assistantTeacherColor.disable(reason)
    }
}
