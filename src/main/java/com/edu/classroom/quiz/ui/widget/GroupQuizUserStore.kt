/*
 * Keeps a string set of user ids in shared preferences for each quiz and room pair. The key is
 * "group_quiz_user_id" followed by quizId and then roomId. saveUser and removeUser read the stored
 * set, copy it, add or drop one user id, and write it back with apply, which finishes the disk
 * write asynchronously. hasUser only checks membership. A null TeammateViewInfo makes both writers
 * do nothing and makes hasUser return false. Each method first offers the call to PatchProxy, and
 * if the patch reports support it returns at once or returns the patch's result.
 */
package com.edu.classroom.quiz.ui.widget

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.utils.SharedPreferencesCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedHashSet

object GroupQuizUserStore {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun saveUser(viewInfo: TeammateViewInfo?) {
        if (PatchProxy.proxy(arrayOf(viewInfo), this, changeQuickRedirect, false, 15819).isSupported) {
            return
        }
        viewInfo?.let {
            val context = ClassroomConfig2.getInstance().context
            val preferences = SharedPreferencesCache.getPreferences(context)
            // Copy the stored set: the instance returned by getStringSet must not be modified
            var set = preferences.getStringSet("group_quiz_user_id" + viewInfo.quizId + viewInfo.roomId, null)?.toMutableSet()
            // A key that was never written yields null, so an empty insertion-ordered set is
            // started instead.
            if (set == null) {
                set = LinkedHashSet()
            }
            set.add(viewInfo.userId)
            preferences.edit().putStringSet("group_quiz_user_id" + viewInfo.quizId + viewInfo.roomId, set).apply()
        }
    }

    fun removeUser(viewInfo: TeammateViewInfo?) {
        if (PatchProxy.proxy(arrayOf(viewInfo), this, changeQuickRedirect, false, 15820).isSupported) {
            return
        }
        viewInfo?.let {
            val context = ClassroomConfig2.getInstance().context
            val preferences = SharedPreferencesCache.getPreferences(context)
            // Copy the stored set: the instance returned by getStringSet must not be modified
            var set = preferences.getStringSet("group_quiz_user_id" + viewInfo.quizId + viewInfo.roomId, null)?.toMutableSet()
            if (set == null) {
                set = LinkedHashSet()
            }
            // Removing an id that is not present still writes the set back unchanged, and a set
            // emptied this way is stored as an empty set rather than deleted.
            set.remove(viewInfo.userId)
            preferences.edit().putStringSet("group_quiz_user_id" + viewInfo.quizId + viewInfo.roomId, set).apply()
        }
    }

    fun hasUser(viewInfo: TeammateViewInfo?): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf(viewInfo), this, changeQuickRedirect, false, 15821)
        return if (patchResult.isSupported) {
            (patchResult.result as Boolean)
        } else viewInfo != null && SharedPreferencesCache.getPreferences(ClassroomConfig2.getInstance().context).getStringSet("group_quiz_user_id" + viewInfo.quizId + viewInfo.roomId, null)?.contains(viewInfo.userId) ?: false
    }
}
