/*
 * Remembers which quiz ids have already shown the dynamic quiz guide. It keeps them as strings in
 * one string set in the preferences taken from the classroom config context: recordShown adds an
 * id, and isRecorded checks for it.
 */
package com.edu.classroom.quiz.ui

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.utils.PreferenceStore
import kotlin.jvm.JvmStatic

class DynamicQuizGuide {

    companion object{
        private const val SP_GUIDE_DYNAMIC_QUIZ_RECORD = "guide_dynamic_quiz_record"

        @JvmStatic
        fun isRecorded(quizId: Int): Boolean {
            val context = ClassroomConfig2.get().context
            val record = PreferenceStore.getOrCreatePreferences(context)
                .getStringSet(SP_GUIDE_DYNAMIC_QUIZ_RECORD, null)
            // A missing set means nothing has been recorded yet, so every id returns false.
            return record?.contains(quizId.toString()) ?: false
        }

        @JvmStatic
        fun recordShown(quizId: Int) {
            val context = ClassroomConfig2.get().context
            val sp = PreferenceStore.getOrCreatePreferences(context)
            // 复制一份，不能直接修改getStringSet返回的实例
            val set = sp.getStringSet(SP_GUIDE_DYNAMIC_QUIZ_RECORD, null)?.toMutableSet() ?: mutableSetOf()
            set.add(quizId.toString())
            sp.edit().putStringSet(SP_GUIDE_DYNAMIC_QUIZ_RECORD, set).apply()
        }
    }
}
