/*
 * Enumerates ten component kinds, among them notes, question-and-answer variants, video, danmaku
 * and Empty; the enum adds no behavior.
 */
package com.edu.daliai.middle.airoom.core

import com.meituan.robust.ChangeQuickRedirect

enum class ComponentType {
    Note,
    SelfQuestioning,
    VoiceExam,
    QA,
    SimpleQA,
    QAQuickMaterial,
    QASlowMaterial,
    Video,
    Danmaku,
    Empty;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
