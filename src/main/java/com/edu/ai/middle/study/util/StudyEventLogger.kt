/*
 * Reports study-module events through one shared MonitorLogger tagged "study", labelling each
 * event with the module name and a page name taken from the current top activity. Callers get a
 * per-module instance from forModule, which caches it in a weak map. They then call one of three
 * send methods, which differ only in which MonitorLogger method they use (logInfo, logResultError
 * or logResultOk). The page name is looked up at send time, so it reflects the activity on top
 * when the event fires, not when the logger was created.
 */
package com.edu.ai.middle.study.util

import com.bytedance.eai.monitor.MonitorLogger
import com.edu.ai.middle.study.activity.PdfPreviewActivity
import com.edu.ai.middle.study.activity.StudyImagesViewerActivity
import com.edu.ai.middle.study.activity.StudyNoteActivity
import com.edu.ai.middle.study.activity.StudyNoteDetailActivity
import com.edu.ai.middle.study.schedule.AllSchedulesActivity
import com.edu.ai.middle.study.schedule.UnfinishedChallengesActivity
import com.edu.daliai.middle.common.tools.external.ActivityStack
import org.json.JSONObject
import java.util.WeakHashMap

/**
 * 学习模块埋点工具类
 * 基于MonitorLogger的事件上报
 */
class StudyEventLogger private constructor(private val moduleName: String) {
    /**
     * 上报事件
     */
    fun sendEvent(action: String, params: JSONObject) {
        tracker.logInfo(action, arrayOf(moduleName, currentPageName()), params)
    }

    /**
     * 上报事件，使用logResultError
     */
    fun sendEventDeferred(action: String, params: JSONObject) {
        tracker.logResultError(action, arrayOf(moduleName, currentPageName()), params)
    }

    /**
     * 上报事件，使用logResultOk
     */
    fun sendEventImmediate(action: String, params: JSONObject) {
        tracker.logResultOk(action, arrayOf(moduleName, currentPageName()), params)
    }

    companion object {
        /**
         * Keyed weakly by Module, so an entry can disappear once its Module is no longer strongly
         * referenced; forModule then simply builds a new logger.
         */
        private val loggers = WeakHashMap<Module, StudyEventLogger>(4)
        private val tracker = MonitorLogger("study")
        /**
         * 根据模块获取Logger
         */
        fun forModule(module: Module): StudyEventLogger {
            // On a miss the logger is named by module.toString() and stored, so repeated calls for
            // the same module return the same instance while the entry lives.
            return loggers[module] ?: run {
                val logger = StudyEventLogger(module.toString())
                loggers[module] = logger
                logger
            }
        }

        /**
         * 获取当前页面名字
         */
        private fun currentPageName(): String {
            // A null top activity or a null component leaves componentName null, which matches no
            // branch and yields "undefine".
            val topActivity = ActivityStack.instance.getTopAliveActivity()
            val componentName = topActivity?.componentName?.className
            // Matches on fully qualified class names; MainActivity is compared as a literal
            // string, while the others use class references.
            return when (componentName) {
                "com.edu.daliai.middle.MainActivity" -> "recent_schedule"
                AllSchedulesActivity::class.java.name -> "all_schedule"
                UnfinishedChallengesActivity::class.java.name -> "unfinished_challenge"
                PdfPreviewActivity::class.java.name -> "pdf_preview"
                StudyNoteActivity::class.java.name -> "note_switch_list"
                StudyNoteDetailActivity::class.java.name -> "note_detail_list"
                StudyImagesViewerActivity::class.java.name -> "note_detail_view"
                else -> "undefine"
            }
        }
    }
}
